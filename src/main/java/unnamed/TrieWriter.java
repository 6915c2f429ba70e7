/*
 * Encodes a range of byte-string keys, with parallel int values, as a trie of 32-bit ints written
 * into a buffer, one node per call. Where keys differ at the current depth, it writes a select
 * node: the branch count, the value of a key ending here or -1, each distinct next byte, and then
 * one int per branch. Where all keys share bytes, it writes a scan node: minus the run length, the
 * ending value, the run bytes and one int. Each branch int is either a result value, which is zero
 * or more, or the negated absolute position of a child node. Children are built in a scratch
 * buffer and appended after their node.
 */
package unnamed;

import java.util.ArrayList;

public abstract class TrieWriter
{
    /**
     * offset is the int index at which this buffer starts in the final trie. hashMap2 is the byte
     * depth. The keys used are those from keyIndex up to but not including lengthFromKeyIndex, and
     * they must be sorted so that keys sharing a byte at each depth sit next to each other.
     */
    public static void writeTrie(long offset, Buffer2 arrayBeforeTrie, int hashMap2, ArrayList keys, int keyIndex, int lengthFromKeyIndex, ArrayList values)
    {
        if (keyIndex < lengthFromKeyIndex) {
            // check if input is set properly
            for (int newKeyIndex = keyIndex; newKeyIndex < lengthFromKeyIndex; newKeyIndex++) {
                ByteString byteString = (ByteString) keys.get(newKeyIndex);
                // Every key in the range must reach at least the current depth.
                if (byteString.length() < hashMap2) {
                    Preconditions.throwIllegalArgument("Failed requirement.");
                    return;
                }
            }

            ByteString firstString = (ByteString) keys.get(keyIndex);
            final ByteString secondString = (ByteString) keys.get(lengthFromKeyIndex - 1);

            // if the first key ends at this depth, its value is stored on this node
            final int hashMap2Value;
            if (hashMap2 == firstString.length()) {
                // Sorting puts a key that ends exactly here first, so only that key can carry the
                // node's value, and it is then dropped from the range.
                hashMap2Value = ((Number) values.get(keyIndex)).intValue();
                keyIndex++;
                firstString = (ByteString) keys.get(keyIndex);
            } else {
                hashMap2Value = -1;
            }

            // if the first and last keys differ at this depth, create new branches for each character
            if (firstString.byteAt(hashMap2) != secondString.byteAt(hashMap2)) {
                int branchCount = 1;
                for (int index = keyIndex + 1; index < lengthFromKeyIndex; index++) {
                    // count each change of the character at this depth
                    if (((ByteString) keys.get(index - 1)).byteAt(hashMap2) != ((ByteString) keys.get(index)).byteAt(hashMap2)) {
                        branchCount++;
                    }
                }
                // Child nodes start after the two header ints, the distinct bytes and the branch
                // ints. For example, an empty buffer, offset 0 and 3 branches give base 2 and
                // position 8.
                final long base = (arrayBeforeTrie.byteCount / 4L) + (offset + 2L);
                long position = base + branchCount * 2;
                arrayBeforeTrie.putInt(branchCount);
                arrayBeforeTrie.putInt(hashMap2Value);

                for (int l15 = keyIndex; l15 < lengthFromKeyIndex; ++l15) {

                    final byte b0 = ((ByteString) keys.get(l15)).byteAt(hashMap2);

                    if (l15 == keyIndex || b0 != ((ByteString) keys.get(l15 - 1)).byteAt(hashMap2)) {

                        // Each distinct byte is written once, in key order and masked to the range
                        // 0 to 255.
                        arrayBeforeTrie.putInt(b0 & 255);
                    }
                }

                // Children are collected separately because the branch ints must point past all of
                // them before they are written.
                final Buffer2 out = new Buffer2();

                while (true) {

                    if (keyIndex >= lengthFromKeyIndex) {

                        arrayBeforeTrie.appendBuffer(out);
                        break;
                    }

                    byte b = ((ByteString) keys.get(keyIndex)).byteAt(hashMap2);
                    int i_ = keyIndex + 1;

                    while (true) {

                        if (i_ < lengthFromKeyIndex) {
                            if (b == ((ByteString) keys.get(i_)).byteAt(hashMap2)) {
                                ++i_;
                                continue;
                            }
                        }

                        // A branch holding a single key that ends right after this byte stores
                        // that key's value directly, with no child node.
                        if (keyIndex + 1 == i_ && hashMap2 + 1 == ((ByteString) keys.get(keyIndex)).length()) {
                            arrayBeforeTrie.putInt(((Number) values.get(keyIndex)).intValue());
                        } else {
                            // Points to the child at position plus the ints already in out,
                            // negated so it cannot be mistaken for a value.
                            arrayBeforeTrie.putInt((int) (-1L * (position + out.byteCount / 4L)));
                            writeTrie(position, out, hashMap2 + 1, keys, keyIndex, i_, values);
                        }

                        keyIndex = i_;
                        break;
                    }
                }
            } else {
                int lengthOfSameString = 0;
                // Measures how many bytes all keys share from this depth, bounded by the shorter
                // of the first and last keys.
                for (int i = hashMap2, val = Math.min(firstString.length(), secondString.length()); i < val; ++i) {
                    if (firstString.byteAt(i) != secondString.byteAt(i)) {
                        break;
                    }
                    lengthOfSameString++;
                }

                final long base = (arrayBeforeTrie.byteCount / 4L) + (offset + 1L);
                // With an empty buffer, offset 0 and a run of 3, base is 1 and position is 6. That
                // covers the length int, the value, the 3 bytes and the single pointer.
                long position = 1L + base + (long) lengthOfSameString + 1L;
                // The negative length tells a reader that this is a scan node, because select
                // nodes store a positive count.
                arrayBeforeTrie.putInt(-lengthOfSameString);
                arrayBeforeTrie.putInt(hashMap2Value);
                int nextHashMap2 = hashMap2 + lengthOfSameString;
                for (int fromIndex = hashMap2; fromIndex < nextHashMap2; fromIndex++) {
                    arrayBeforeTrie.putInt((int) firstString.byteAt(fromIndex) & 255);
                }

                if (keyIndex + 1 == lengthFromKeyIndex) {
                    // With one key left, the shared run must reach exactly its end, or the check
                    // fails.
                    if (nextHashMap2 != ((ByteString) keys.get(keyIndex)).length()) {
                        Preconditions.throwIllegalState("Check failed.");
                    } else {
                        arrayBeforeTrie.putInt(((Number) values.get(keyIndex)).intValue());
                    }
                } else {
                    final Buffer2 out = new Buffer2();
                    // out is still empty here, so the pointer is simply minus position.
                    arrayBeforeTrie.putInt((int) (-1L * (position + out.byteCount / 4L)));
                    writeTrie(position, out, nextHashMap2, keys, keyIndex, lengthFromKeyIndex, values);
                    arrayBeforeTrie.appendBuffer(out);
                }
            }
        } else {
            // Require failed
            Preconditions.throwIllegalArgument("Failed requirement.");
        }
    }
}
