/*
 * Keeps attributes for a component node by forwarding them to a single ComponentNode held in
 * child, and lazily owns one SettingsBuilder for its options. setAttributes walks a map and hands
 * each entry to setAttribute, which creates a parentless SettingsNode as child when none exists
 * and then calls put on it. removeChild feeds the result of detach(true) on the given node into
 * the same path. The argument messages come from decodeNodeMessage and decodeKeyMessage, which
 * unpack fixed longs into text, and with the static flag at zero each method takes one straight
 * path.
 */
package app.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Marked deprecated, so compilers warn when it is used outside deprecated code.
 */
@Deprecated
public class SettingsNode extends BaseNode implements ComponentNode {

   /**
    * The one node that attribute writes go to; addChild and the one-argument constructor set it,
    * getParent returns it, and setAttribute fills it in when it is null.
    */
   protected ComponentNode child;
   /**
    * Null until getAttributes first runs; from then on that call returns the same builder.
    */
   protected SettingsBuilder attributes;
   // Guard value consulted throughout the control flow; normally zero.
   public static int flag;


   /**
    * Stores node as child, replacing any earlier child; the node is first passed to
    * Preconditions.requireNonNull with the text from decodeNodeMessage.
    */
   @Override
   public void addChild(ComponentNode node) {
      Preconditions.requireNonNull(node, decodeNodeMessage(), new Object[0]);
      int state;
      do {
         // The store sits inside the do-while, so it repeats while flag is non-zero; at zero it
         // runs once.
         this.child = node;
         try {
            state = flag;
         } catch (InternalError e) {
            e.printStackTrace();
            return;
         }
      } while(state != 0);
   }

   /**
    * Feeds the map returned by node.detach(true) into this node's attributes through
    * setAttributes; child itself is left as it was.
    */
   @Override
   public void removeChild(ComponentNode node) {
      Preconditions.requireNonNull(node, decodeNodeMessage(), new Object[0]);
      int probe;
      do {
         // The detach result goes through the same requireNonNull call as a map passed to
         // setAttributes directly.
         this.setAttributes(node.detach(true));
         try {
            probe = flag + 1;
         } catch (VirtualMachineError e) {
            e.printStackTrace();
            return;
         }
      } while(probe == 0);
   }

   // Stores the value on the child node, creating the child first when there is none.
   @Override
   public void setAttribute(String key, Object value) {
      // The key goes to Preconditions.requireNonNull with the decodeKeyMessage text; the value is
      // not checked and is passed to put as given.
      Preconditions.requireNonNull(key, decodeKeyMessage(), new Object[0]);
      outer:
      while(true) {
         SettingsNode target = this;
         reload:
         while(true) {
            // child is read before the null test; present records whether a child exists (1) or
            // must be created (0).
            ComponentNode current = target.child;
            while(true) {
               int present;
               // When child is null, the code stores a new SettingsNode that has no parent. The loop
               // then reads child again, so the put lands on the new node.
               if(current == null) {
                  target = this;
                  present = 0;
               } else {
                  present = 1;
               }
               while(true) {
                  // With flag at zero, a present child leads straight through the probes to the
                  // put below.
                  if(present != 0) {
                     int probe;
                     try {
                        target = this;
                        probe = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return;
                     }
                     if(probe != 0) {
                        int state;
                        try {
                           state = flag;
                        } catch (InternalError e) {
                           e.printStackTrace();
                           return;
                        }
                        if(state == 0) {
                           current = target.child;
                           int check;
                           try {
                              check = flag;
                           } catch (InternalError e) {
                              e.printStackTrace();
                              return;
                           }
                           if(check == 0) {
                              // Example: setAttribute with key a and value 1 on a node with no
                              // child creates one SettingsNode as child, and put(a, 1) then goes
                              // to it; a second call reuses that child.
                              current.put(key, value);
                              int again;
                              try {
                                 again = flag + 1;
                              } catch (VirtualMachineError e) {
                                 e.printStackTrace();
                                 return;
                              }
                              if(again != 0) {
                                 int last;
                                 try {
                                    last = flag;
                                 } catch (InternalError e) {
                                    e.printStackTrace();
                                    return;
                                 }
                                 if(last == 0) {
                                    // Returns right after one put when flag is zero; the other
                                    // branches lead back into the loop.
                                    return;
                                 }
                                 present = 1;
                                 continue;
                              }
                              continue outer;
                           }
                           break;
                        }
                        present = 0;
                        continue;
                     }
                     continue reload;
                  }
                  // Created with the no-argument constructor, so the new child has no child and no
                  // builder of its own.
                  target.child = new SettingsNode();
                  present = 1;
               }
            }
         }
      }
   }

   /**
    * Builds the message used for node and map arguments: three fixed longs are unpacked with one
    * key into 24 bytes, and all of them are kept.
    */
   private static String decodeNodeMessage() {
      long[] encoded = new long[3];
      outer:
      while(true) {
         long[] target = encoded;
         first:
         while(true) {
            // Slots are filled in order 0, 1, 2; with flag at zero the jumps to first, second and
            // outer are never taken.
            target[0] = -8507249268625064614L;
            second:
            while(true) {
               target = encoded;
               while(true) {
                  target[1] = -8148366839234054850L;
                  while(true) {
                     int probe;
                     try {
                        target = encoded;
                        probe = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if(probe == 0) {
                        continue first;
                     }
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
                     target[2] = -7572744747091641794L;
                     int check;
                     try {
                        check = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if(check != 0) {
                        int again;
                        try {
                           again = flag + 1;
                        } catch (VirtualMachineError e) {
                           e.printStackTrace();
                           return null;
                        }
                        if(again != 0) {
                           int last;
                           try {
                              last = flag + 1;
                           } catch (VirtualMachineError e) {
                              e.printStackTrace();
                              return null;
                           }
                           if(last != 0) {
                              // Unlike the key message, nothing is trimmed, so the string is built
                              // from all 24 bytes.
                              byte[] bytes = unpackBytes(encoded, -395118675637512162L);
                              // Uses the platform default charset.
                              return new String(bytes);
                           }
                           continue second;
                        }
                        continue outer;
                     }
                  }
               }
            }
         }
      }
   }

   // Splits each value, XOR-ed with the key, into eight bytes, low byte first.
   private static byte[] unpackBytes(long[] values, long key) {
      // Sized at values.length * 8, so three longs fill 24 bytes in order.
      byte[] bytes = new byte[values.length * 8];
      int index = 0;
      while(index < values.length) {
         int shift = 0;
         columns:
         while(true) {
            if(shift >= 8) {
               index++;
               break;
            }
            // Example: for a XOR result of 0x112233, shifts 0, 1 and 2 store 0x33, 0x22 and 0x11.
            bytes[index * 8 + shift] = (byte)((int)((values[index] ^ key) >> shift * 8 & 255L));
            while(true) {
               shift++;
               int probe;
               try {
                  probe = flag + 1;
               } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return null;
               }
               try {
                  // flag + 1 is 1 when flag is zero, so control goes back to the shift >= 8 test
                  // for the next byte.
                  if(probe != 0) {
                     continue columns;
                  }
                  return null;
               } catch (InternalError e) {
                  e.getCause().printStackTrace();
                  int first;
                  try {
                     first = flag + 1;
                  } catch (VirtualMachineError nested) {
                     nested.printStackTrace();
                     return null;
                  }
                  if(first != 0) {
                     int state;
                     try {
                        state = flag;
                     } catch (InternalError nested) {
                        nested.printStackTrace();
                        return null;
                     }
                     if(state == 0) {
                        int second;
                        try {
                           second = flag + 1;
                        } catch (VirtualMachineError nested) {
                           nested.printStackTrace();
                           return null;
                        }
                        if(second != 0) {
                           int third;
                           try {
                              third = flag + 1;
                           } catch (VirtualMachineError nested) {
                              nested.printStackTrace();
                              return null;
                           }
                           if(third != 0) {
                              int fourth;
                              try {
                                 fourth = flag + 1;
                              } catch (VirtualMachineError nested) {
                                 nested.printStackTrace();
                                 return null;
                              }
                              if(fourth != 0) {
                                 return null;
                              }
                              return null;
                           }
                           continue;
                        }
                        continue columns;
                     }
                     break;
                  }
                  return null;
               }
            }
            break;
         }
         // After a full value, the break above lands here, and the probe sends control back to the
         // index test.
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
      // Only reached after the index loop ends; the early exits return null.
      return bytes;
   }

   /**
    * Writes each map entry through setAttribute in the map's iteration order, so every entry
    * reaches child by put.
    */
   @Override
   public void setAttributes(Map<String, Object> values) {
      // The map goes to Preconditions.requireNonNull with the same text that addChild uses for a
      // node.
      Preconditions.requireNonNull(values, decodeNodeMessage(), new Object[0]);
      Iterator iterator = values.entrySet().iterator();
      outer:
      while(true) {
         Iterator current = iterator;
         // An empty map skips the loop and returns without creating a child.
         while(current.hasNext()) {
            int state;
            try {
               current = iterator;
               state = flag;
            } catch (InternalError e) {
               e.printStackTrace();
               return;
            }
            if(state == 0) {
               // Keys are cast to String, and a null key reaches setAttribute's own key check.
               Map.Entry entry = (Map.Entry)current.next();
               int check;
               do {
                  // Each entry runs its own key check and child lookup, so a missing child is
                  // created on the first entry only.
                  this.setAttribute((String)entry.getKey(), entry.getValue());
                  int probe;
                  do {
                     int counter;
                     try {
                        counter = flag;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return;
                     }
                     Throwable failure;
                     try {
                        try {
                           int again;
                           do {
                              // With flag at zero, counter goes from 0 to 1, so the test below is
                              // false and continue outer moves on to the next entry.
                              counter++;
                              again = flag;
                           } while(again != 0);
                           if(counter == 0) {
                              return;
                           }
                           continue outer;
                        } catch (InternalError e) {
                           failure = e;
                        }
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return;
                     }
                     failure.getCause().printStackTrace();
                     try {
                        probe = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return;
                     }
                  } while(probe == 0);
                  int status;
                  try {
                     status = flag;
                  } catch (InternalError e) {
                     e.printStackTrace();
                     return;
                  }
                  if(status != 0) {
                     return;
                  }
                  try {
                     check = flag;
                  } catch (InternalError e) {
                     e.printStackTrace();
                     return;
                  }
               } while(check != 0);
               return;
            }
         }
         // Reached when the iterator has no more entries.
         return;
      }
   }

   /**
    * Returns the lazily created builder, so the first call to either this method or getAttributes
    * creates it.
    */
   @Override
   public FormatOptions getOptions() {
      return this.getAttributes();
   }

   /**
    * Returns child, the node that setAttribute writes to; it may be null before any child is set
    * or created.
    */
   @Override
   public ComponentNode getParent() {
      return this.child;
   }

   // Creates the builder on first use.
   public SettingsBuilder getAttributes() {
      // Traced with flag at zero: a null field gives present 0, the builder is created with this
      // node as its argument, and then the field is read again and returned.
      SettingsBuilder current = this.attributes;
      while(true) {
         SettingsNode target = null;
         int present;
         if(current == null) {
            target = this;
            present = 0;
         } else {
            present = 1;
         }
         while(true) {
            if(present != 0) {
               int probe;
               try {
                  target = this;
                  probe = flag + 1;
               } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return null;
               }
               if(probe != 0) {
                  current = target.attributes;
                  int state;
                  try {
                     state = flag;
                  } catch (InternalError e) {
                     e.printStackTrace();
                     return null;
                  }
                  if(state == 0) {
                     return current;
                  }
                  break;
               }
               present = 0;
               continue;
            }
            // Created at most once per node while flag is zero, since later calls find the field
            // set and return it.
            target.attributes = new SettingsBuilder(this);
            present = 1;
         }
      }
   }

   /**
    * Sets only child; attributes stays null until getAttributes runs.
    */
   public SettingsNode(ComponentNode parent) {
      int state;
      do {
         this.child = parent;
         try {
            state = flag;
         } catch (InternalError e) {
            e.printStackTrace();
            throw new IllegalStateException();
         }
      } while(state != 0);
   }

   /**
    * Always returns null; this node keeps no metadata of its own.
    */
   @Override
   public AttributeHolder getMetadata() {
      return null;
   }

   /**
    * Leaves child and attributes null; setAttribute and getAttributes create them on demand.
    */
   public SettingsNode() {}

   /**
    * Builds the null-key message: three fixed longs are unpacked with one key into 24 bytes, of
    * which the first 20 are kept.
    */
   private static String decodeKeyMessage() {
      long[] encoded = new long[3];
      outer:
      while(true) {
         long[] target = encoded;
         first:
         while(true) {
            target[0] = 3107025080238509618L;
            second:
            while(true) {
               target = encoded;
               while(true) {
                  target[1] = 8221974063707554114L;
                  while(true) {
                     int probe;
                     try {
                        target = encoded;
                        probe = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if(probe == 0) {
                        continue first;
                     }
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
                     target[2] = 5944527178828913164L;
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
                        again = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     // flag + 1 is 1 when flag is zero, so this jump is skipped and the last probe
                     // leads to the decode.
                     if(again == 0) {
                        continue outer;
                     }
                     int last;
                     try {
                        last = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if(last != 0) {
                        byte[] bytes = Arrays.copyOf(unpackBytes(encoded, 5944527178492079970L), 20);
                        // Decodes only the first 20 bytes, with the platform default charset.
                        return new String(bytes, 0, 20);
                     }
                  }
               }
            }
         }
      }
   }
}
