/*
 * Names descriptors for a NameResolver. A descriptor that already has an anchor keeps it, and any
 * other gets a two-byte prefix plus its counter value padded to at least three digits. resolve
 * shares the per-instance count with the constructor, which seeds it, and calls decodePrefix,
 * which unpacks one fixed long with unpackBytes. With the static flag at zero, each guarded branch
 * takes the straight path: probes of flag + 1 read 1 and plain reads give 0.
 */
package app.core;

import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Produces labels for descriptors that carry no anchor of their own, numbering them from a counter
 * kept per instance.
 */
public class IndexedLabel implements NameResolver {

   /**
    * Holds the number of the last generated label; resolve pre-increments it, so the first label
    * uses initial + 1.
    */
   private int count;
   // Guard value consulted throughout the control flow; normally zero.
   public static int flag;

   /**
    * Seeds count with initial in two steps: it is set to 0 first and then to initial, and with
    * flag at zero the constructor returns right after the second store.
    */
   public IndexedLabel(int initial) {
      outer:
      while(true) {
         IndexedLabel target = this;
         reset:
         while(true) {
            int value = 0;
            while(true) {
               target.count = value;
               while(true) {
                  int probe;
                  try {
                     target = this;
                     probe = flag + 1;
                  } catch (VirtualMachineError e) {
                     e.printStackTrace();
                     throw new IllegalStateException();
                  }
                  if(probe == 0) {
                     continue reset;
                  }
                  int check;
                  try {
                     value = initial;
                     check = flag + 1;
                  } catch (VirtualMachineError e) {
                     e.printStackTrace();
                     throw new IllegalStateException();
                  }
                  if(check == 0) {
                     break;
                  }
                  // Example: new IndexedLabel(5) ends with count 5, so the first generated label
                  // carries 006.
                  target.count = value;
                  int state;
                  try {
                     state = flag;
                  } catch (InternalError e) {
                     e.printStackTrace();
                     throw new IllegalStateException();
                  }
                  if(state != 0) {
                     continue outer;
                  }
                  int again;
                  try {
                     again = flag;
                  } catch (InternalError e) {
                     e.printStackTrace();
                     throw new IllegalStateException();
                  }
                  if(again == 0) {
                     return;
                  }
               }
            }
         }
      }
   }

   // Uses the descriptor's own anchor, or else a prefix followed by a three-digit counter.
   @Override
   public String resolve(Descriptor descriptor) {
      // A descriptor with its own anchor does not advance the counter, so the numbers count
      // generated labels only.
      if(descriptor.getAnchor() != null) {
         return descriptor.getAnchor();
      }
      // The int counter wraps to a negative value past Integer.MAX_VALUE, and the formatted digits
      // then begin with a minus sign.
      this.count++;
      // A new format is created on every call and takes its symbols from the default locale.
      NumberFormat format = NumberFormat.getNumberInstance();
      outer:
      while(true) {
         // Pads to at least three integer digits but does not cap them: 7 becomes 007 and 1234
         // stays 1234.
         format.setMinimumIntegerDigits(3);
         while(true) {
            // With no fraction digits and no grouping, large counts print as a single run of
            // digits such as 12345.
            format.setMaximumFractionDigits(0);
            while(true) {
               format.setGroupingUsed(false);
               int state;
               try {
                  state = flag;
               } catch (InternalError e) {
                  e.printStackTrace();
                  return null;
               }
               if(state != 0) {
                  break;
               }
               int probe;
               try {
                  probe = flag + 1;
               } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return null;
               }
               if(probe != 0) {
                  int check;
                  try {
                     check = flag;
                  } catch (InternalError e) {
                     e.printStackTrace();
                     return null;
                  }
                  if(check == 0) {
                     // The counter is read after the increment above, so this is the number for
                     // the current label.
                     String digits = format.format(this.count);
                     StringBuilder builder = new StringBuilder();
                     int outerProbe;
                     do {
                        // The prefix is decoded again on every call and always comes before the
                        // digits; with flag at zero each do-while runs once, so each part is
                        // appended a single time.
                        builder = builder.append(decodePrefix());
                        int innerProbe;
                        do {
                           builder = builder.append(digits);
                           try {
                              innerProbe = flag + 1;
                           } catch (VirtualMachineError e) {
                              e.printStackTrace();
                              return null;
                           }
                        } while(innerProbe == 0);
                        try {
                           outerProbe = flag + 1;
                        } catch (VirtualMachineError e) {
                           e.printStackTrace();
                           return null;
                        }
                     } while(outerProbe == 0);
                     // Example: when count goes from 41 to 42, the label is the two-byte prefix
                     // followed by 042.
                     return builder.toString();
                  }
                  continue outer;
               }
            }
         }
      }
   }

   /**
    * Builds the two-byte label prefix from one fixed long: unpackBytes gives eight bytes, and only
    * the first two are kept.
    */
   private static String decodePrefix() {
      long[] encoded = new long[1];
      int state;
      do {
         // The do-while stores the slot and repeats only while flag is non-zero.
         encoded[0] = -8804541300373334426L;
         try {
            state = flag;
         } catch (InternalError e) {
            e.printStackTrace();
            return null;
         }
      } while(state != 0);
      byte[] bytes = unpackBytes(encoded, -8804541300373343729L);
      int check;
      do {
         // Keeps the two lowest-order bytes of the XOR result, since unpackBytes writes the low
         // byte first.
         bytes = Arrays.copyOf(bytes, 2);
         try {
            check = flag;
         } catch (InternalError e) {
            e.printStackTrace();
            return null;
         }
      } while(check != 0);
      // Converts the two bytes with the platform default charset.
      return new String(bytes, 0, 2);
   }

   // Splits each value, XOR-ed with the key, into eight bytes, low byte first.
   private static byte[] unpackBytes(long[] values, long key) {
      // The output index is index * 8 + shift, so value k fills bytes 8k to 8k + 7.
      byte[] bytes = new byte[values.length * 8];
      int index = 0;
      rows:
      while(index < values.length) {
         int shift = 0;
         columns:
         while(true) {
            step:
            {
               // Once all eight bytes of a value are written, the index advances and the probe of
               // flag + 1 sends control to the rows test.
               if(shift >= 8) {
                  index++;
                  while(true) {
                     int probe;
                     try {
                        probe = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     try {
                        if(probe != 0) {
                           continue rows;
                        }
                        return null;
                     } catch (InternalError e) {
                        e.getCause().printStackTrace();
                        int first;
                        try {
                           first = flag;
                        } catch (InternalError nested) {
                           nested.printStackTrace();
                           return null;
                        }
                        if(first == 0) {
                           int second;
                           try {
                              second = flag;
                           } catch (InternalError nested) {
                              nested.printStackTrace();
                              return null;
                           }
                           if(second == 0) {
                              int third;
                              try {
                                 third = flag;
                              } catch (InternalError nested) {
                                 nested.printStackTrace();
                                 return null;
                              }
                              if(third == 0) {
                                 int fourth;
                                 try {
                                    fourth = flag;
                                 } catch (InternalError nested) {
                                    nested.printStackTrace();
                                    return null;
                                 }
                                 if(fourth == 0) {
                                    int fifth;
                                    try {
                                       fifth = flag;
                                    } catch (InternalError nested) {
                                       nested.printStackTrace();
                                       return null;
                                    }
                                    if(fifth == 0) {
                                       return null;
                                    }
                                    break;
                                 }
                                 return null;
                              }
                              continue columns;
                           }
                           break step;
                        }
                     }
                  }
               } else {
                  // Example: a XOR result of 0x0A0B gives 0x0B at shift 0 and 0x0A at shift 1.
                  bytes[index * 8 + shift] = (byte)((int)((values[index] ^ key) >> shift * 8 & 255L));
               }
               // The increment sits after the write, so each shift from 0 to 7 is written once
               // before the shift >= 8 branch runs.
               shift++;
            }
            int probe;
            try {
               probe = flag + 1;
            } catch (VirtualMachineError e) {
               e.printStackTrace();
               return null;
            }
            try {
               // With flag at zero, this continue returns to the columns loop for the next shift;
               // the return null below is taken only when flag is -1.
               if(probe != 0) {
                  continue;
               }
               return null;
            } catch (InternalError e) {
               e.getCause().printStackTrace();
               return null;
            }
         }
      }
      // Reached when index equals values.length; for the one-long input used here, that is after
      // eight bytes.
      return bytes;
   }
}
