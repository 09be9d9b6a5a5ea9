/*
 * Represents an alias event: a Node whose kind is Alias and which holds a non-null alias name
 * between two Marks. The constructor checks the name and builds its exception message through
 * decodeMessage, which fills a fixed long array and turns it into text with unpackBytes. Every
 * branch in these methods reads the static flag. With flag at zero, each probe of flag + 1 is 1
 * and each plain read is 0, so control takes the single straight path traced below.
 */
package app.core;

import java.util.Arrays;

public final class AliasSymbol extends Node {

   /**
    * Set once in the constructor and never null, since a null name is rejected before this field
    * is assigned.
    */
   private final String alias;
   // Guard value consulted throughout the control flow; normally zero.
   public static int flag;


   /**
    * Always returns Alias, whatever the name or marks.
    */
   @Override
   public Node.EventType getKind() {
      return Node.EventType.Alias;
   }

   /**
    * Passes the marks to Node before checking the name, so a null alias fails only after the
    * superclass constructor has run.
    */
   public AliasSymbol(String alias, Mark start, Mark end) {
      super(start, end);
      if(alias == null) {
         // decodeMessage builds the message text anew on each failing call; nothing is cached.
         throw new NullPointerException(decodeMessage());
      }
      this.alias = alias;
      int probe;
      // With flag at zero, probe is 1 and the loop body runs once; the loop repeats only while
      // flag + 1 equals 0.
      do {
         try {
            probe = flag + 1;
         } catch (VirtualMachineError e) {
            e.printStackTrace();
            throw new IllegalStateException();
         }
      } while(probe == 0);
   }

   /**
    * Builds the 17-byte null-name message: it stores three fixed longs in encoded, unpacks them
    * with one fixed key into 24 bytes, and keeps the first 17. With flag at zero the jumps to the
    * outer labels are never taken.
    */
   private static String decodeMessage() {
      long[] encoded = new long[3];
      outer:
      while(true) {
         long[] target = encoded;
         first:
         while(true) {
            // All three slots must be filled before unpacking; a slot still at 0 would unpack to
            // the key's own bytes.
            target[0] = 1294249950070205839L;
            second:
            while(true) {
               target = encoded;
               while(true) {
                  target[1] = 570649210539566286L;
                  while(true) {
                     int probe;
                     try {
                        target = encoded;
                        probe = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     // probe is 1 when flag is zero, so this break is skipped and the third slot
                     // gets written.
                     if(probe == 0) {
                        break;
                     }
                     int state;
                     try {
                        state = flag;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if(state != 0) {
                        continue first;
                     }
                     target[2] = 7106461458802213258L;
                     int check;
                     try {
                        check = flag;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if(check != 0) {
                        continue second;
                     }
                     int again;
                     try {
                        again = flag;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if(again != 0) {
                        continue outer;
                     }
                     int last;
                     try {
                        last = flag;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if(last == 0) {
                        // unpackBytes gives 24 bytes for three longs; copyOf trims them to 17,
                        // dropping the last 7 bytes of the third value.
                        byte[] bytes = Arrays.copyOf(unpackBytes(encoded, 7106461458802213358L), 17);
                        // Decodes with the platform default charset, as the String(byte[], int,
                        // int) constructor does.
                        return new String(bytes, 0, 17);
                     }
                  }
               }
            }
         }
      }
   }

   // Splits each value, XOR-ed with the key, into eight bytes, low byte first.
   private static byte[] unpackBytes(long[] values, long key) {
      // Eight bytes per long, so an array of n values gives 8n bytes and an empty array gives an
      // empty result.
      byte[] bytes = new byte[values.length * 8];
      int index = 0;
      while(index < values.length) {
         int shift = 0;
         columns:
         while(shift < 8) {
            // Example: with values[index] ^ key equal to 0x0102, shift 0 stores 0x02, shift 1
            // stores 0x01, and shifts 2 to 7 store 0.
            bytes[index * 8 + shift] = (byte)((int)((values[index] ^ key) >> shift * 8 & 255L));
            while(true) {
               shift++;
               while(true) {
                  int probe;
                  try {
                     probe = flag + 1;
                  } catch (VirtualMachineError e) {
                     e.printStackTrace();
                     return null;
                  }
                  try {
                     // With flag at zero probe is 1, so control returns to the shift < 8 test; the
                     // nested catch is reached only if an InternalError is thrown inside this try.
                     if(probe != 0) {
                        continue columns;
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
                                 fourth = flag + 1;
                              } catch (VirtualMachineError nested) {
                                 nested.printStackTrace();
                                 return null;
                              }
                              if(fourth != 0) {
                                 int fifth;
                                 try {
                                    fifth = flag + 1;
                                 } catch (VirtualMachineError nested) {
                                    nested.printStackTrace();
                                    return null;
                                 }
                                 if(fifth != 0) {
                                    return null;
                                 }
                                 continue;
                              }
                              break;
                           }
                           return null;
                        }
                        return null;
                     }
                     continue columns;
                  }
               }
            }
         }
         // After the eighth byte the index advances, and the probe check sends control back to the
         // index test.
         index++;
         int probe;
         try {
            probe = flag + 1;
         } catch (VirtualMachineError e) {
            e.printStackTrace();
            return null;
         }
         try {
            if(probe != 0) {
               continue;
            }
            return null;
         } catch (InternalError e) {
            e.getCause().printStackTrace();
            return null;
         }
      }
      // bytes is returned only after every value has been unpacked; each early exit above returns
      // null instead.
      return bytes;
   }

   /**
    * Returns the name exactly as given to the constructor.
    */
   public String getName() {
      return this.alias;
   }
}
