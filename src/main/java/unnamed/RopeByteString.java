/*
 * Represents a byte sequence as a binary tree of two child sequences, with the total length, left
 * length and depth fixed at construction. concatenate chooses between copying, relinking,
 * rotating, plain linking and rebuilding. Range methods send each request to one child by
 * comparing offsets with leftLength, splitting ranges that cross it. Equality walks both sides'
 * leaves with RopeLeafIterator. The hash is computed lazily and cached.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RopeByteString extends ByteSequence {
    private final int leftLength;
    private final int length;
    private final int depth;

    // Fibonacci lengths: a rope of a given depth is balanced when at least this long
    static final int[] fibLengths;

    final ByteSequence left;
    final ByteSequence right;

    /**
     * 0 means not yet computed; hashCode never stores 0.
     */
    private int hash = 0;

    static {
        List<Integer> lengths = new ArrayList<Integer>();
        int cur = 1;
        // Produces 1, 2, 3, 5, 8 and so on until the int addition overflows to a negative value,
        // which ends the loop.
        for (int prev = 1; cur > 0; ) {
            lengths.add(cur);
            int tmp = cur + prev;
            prev = cur;
            cur = tmp;
        }
        // The MAX_VALUE sentinel keeps fibLengths[index + 1] lookups in range for the longest
        // lengths.
        lengths.add(Integer.MAX_VALUE);

        fibLengths = new int[lengths.size()];
        for (int i = 0; i < fibLengths.length; ++i) {
            fibLengths[i] = lengths.get(i);
        }
    }

    private RopeByteString(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        this.leftLength = left.size();
        this.length = leftLength + right.size();
        this.depth = Math.max(left.treeDepth(), right.treeDepth()) + 1;
    }

    RopeByteString(ByteSequence left, ByteSequence right, byte unused) {
        this(left, right);
    }

    static ByteSequence concatenate(ByteSequence left, ByteSequence right) {
        RopeByteString leftRope = (left instanceof RopeByteString) ? (RopeByteString) left : null;
        // An empty side returns the other side itself, with no copy and no new node.
        if (right.size() == 0) {
            return left;
        }

        if (left.size() == 0) {
            return right;
        }

        // Short results are copied into a single flat array
        int newLength = left.size() + right.size();
        if (newLength < 128) {
            // For example, 100 + 20 bytes becomes one 120-byte array.
            return joinBytes(left, right);
        } else if (leftRope != null && leftRope.right.size() + right.size() < 128) {
            // Folds a short tail into one array instead of adding depth. For example, left (300,
            // 40) plus a 50-byte right becomes (300, flat 90).
            ByteArraySegment joinedRight = joinBytes(leftRope.right, right);
            return new RopeByteString(leftRope.left, joinedRight);
        } else if (leftRope != null && leftRope.left.treeDepth() > leftRope.right.treeDepth() && leftRope.depth > right.treeDepth()) {
            // When left leans left and is deeper than right, this rotates to (left.left,
            // (left.right, right)) so the new node sits lower instead of on top.
            return new RopeByteString(leftRope.left, new RopeByteString(leftRope.right, right));
        } else {
            int newDepth = Math.max(left.treeDepth(), right.treeDepth()) + 1;
            // A plain link is made only if the result stays balanced. At depth 11 that needs
            // fibLengths[11] = 233 bytes, so a 200-byte result goes through RopeBuilder instead.
            if (newLength >= fibLengths[newDepth]) {
                return new RopeByteString(left, right);
            }

            RopeBuilder builder = new RopeBuilder((byte) 0);
            builder.push(left);
            builder.push(right);
            // The stack top is the rightmost piece; each earlier piece is popped and joined on the
            // left, which keeps the original byte order.
            ByteSequence rope = builder.stack.pop();
            while (!builder.stack.isEmpty()) {
                ByteSequence node = builder.stack.pop();
                rope = new RopeByteString(node, rope);
            }
            return rope;
        }
    }

    private static ByteArraySegment joinBytes(ByteSequence left, ByteSequence right) {
        int leftLength = left.size();
        int rightLength = right.size();
        byte[] newArray = new byte[leftLength + rightLength];
        left.copyTo(newArray, 0, 0, leftLength);
        right.copyTo(newArray, 0, leftLength, rightLength);
        return new ByteArraySegment(newArray);
    }

    @Override
    protected final int partialHash(int hash, int offsetIntoSequence, int bytesToHash) {
        int tmp;
        // Routes the range to the child that holds it. With leftLength 10, offset 8 and 5 bytes,
        // left takes 2 bytes (8 to 9) and right continues from 0 for 3 bytes, seeded with left's
        // result.
        if (offsetIntoSequence + bytesToHash <= leftLength) {
            tmp = left.partialHash(hash, offsetIntoSequence, bytesToHash);
        } else if (offsetIntoSequence >= leftLength) {
            tmp = right.partialHash(hash, offsetIntoSequence - leftLength, bytesToHash);
        } else {
            int leftBytes = leftLength - offsetIntoSequence;
            int sum = left.partialHash(hash, offsetIntoSequence, leftBytes);
            tmp = right.partialHash(sum, 0, bytesToHash - leftBytes);
        }
        return tmp;
    }

    @Override
    public final ByteStream newInputStream() {
        return new RopeInputStream(this, (byte) 0);
    }

    @Override
    public final String toString(String charsetName) throws UnsupportedEncodingException {
        // Flattens the whole rope into a new array before decoding; an unknown charset name throws
        // UnsupportedEncodingException.
        byte[] copiedBytes = toByteArray();
        return new String(copiedBytes, charsetName);
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    protected final int partialCompare(int hash, int offsetIntoSequence, int bytesToHash) {
        int tmp;
        // Uses the same routing as partialHash, passing the left result into the right call.
        if (offsetIntoSequence + bytesToHash <= leftLength) {
            tmp = left.partialCompare(hash, offsetIntoSequence, bytesToHash);
        } else if (offsetIntoSequence >= leftLength) {
            tmp = right.partialCompare(hash, offsetIntoSequence - leftLength, bytesToHash);
        } else {
            int leftBytes = leftLength - offsetIntoSequence;
            int sum = left.partialCompare(hash, offsetIntoSequence, leftBytes);
            tmp = right.partialCompare(sum, 0, bytesToHash - leftBytes);
        }
        return tmp;
    }

    @Override
    protected final void copyPartial(byte[] arr, int offsetInSequence, int offsetInArray, int count) {
        if (offsetInSequence + count <= leftLength) {
            left.copyPartial(arr, offsetInSequence, offsetInArray, count);
        } else if (offsetInSequence >= leftLength) {
            right.copyPartial(arr, offsetInSequence - leftLength, offsetInArray, count);
        } else {
            // A split copy writes left's bytes first, then right's bytes starting that many slots
            // further into arr.
            int leftLength = this.leftLength - offsetInSequence;
            left.copyPartial(arr, offsetInSequence, offsetInArray, leftLength);
            right.copyPartial(arr, 0, offsetInArray + leftLength, count - leftLength);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ByteSequence)) {
            return false;
        }

        ByteSequence thatByteString = (ByteSequence) o;
        if (length != thatByteString.size()) {
            return false;
        }

        if (length == 0) {
            return true;
        }

        // Cached hashes can only rule equality out, and only when both sides have computed one.
        if (hash != 0) {
            int thatHash = thatByteString.cachedHash();
            if (thatHash != 0 && hash != thatHash) {
                return false;
            }
        }

        // Walk the leaves of both sides, comparing overlapping ranges
        Iterator<ByteArraySegment> ourIterator = new RopeLeafIterator(this, (byte) 0);
        ByteArraySegment ourCurByteString = ourIterator.next();
        Iterator<ByteArraySegment> thatIterator = new RopeLeafIterator(thatByteString, (byte) 0);
        ByteArraySegment thatCurByteString = thatIterator.next();

        int ourIndex = 0;
        int thatIndex = 0;
        int pos = 0;
        while (true) {
            // Each round compares as many bytes as both current leaves still hold. Whichever leaf
            // is at its start receives the call, with the other leaf's current offset.
            int expected = ourCurByteString.size() - ourIndex;
            int actual = thatCurByteString.size() - thatIndex;
            int count = Math.min(expected, actual);
            boolean result = true;
            if (ourIndex == 0) {
                result = ourCurByteString.equalsRange(thatCurByteString, thatIndex, count);
            } else {
                result = thatCurByteString.equalsRange(ourCurByteString, ourIndex, count);
            }

            if (!result) {
                return false;
            }
            pos += count;

            // Lengths already match, so the loop ends exactly when pos reaches length; a pos
            // beyond it throws IllegalStateException.
            if (pos >= length) {
                if (pos == length) {
                    break;
                }

                throw new IllegalStateException();
            }

            // A fully read leaf moves its iterator on and resets its offset; otherwise the offset
            // grows by count, and both sides can move on in the same round.
            if (count == expected) {
                ourCurByteString = ourIterator.next();
                ourIndex = 0;
            } else {
                ourIndex += count;
            }

            if (count == actual) {
                thatCurByteString = thatIterator.next();
                thatIndex = 0;
                continue;
            }

            thatIndex += count;
        }

        return true;
    }

    @Override
    public final boolean isValidUtf8() {
        int state = left.partialHash(0, 0, leftLength);
        return right.partialHash(state, 0, right.size()) == 0;
    }

    @Override
    protected final int treeDepth() {
        return depth;
    }

    @Override
    protected final boolean isBalanced() {
        // For example, depth 4 needs at least fibLengths[4] = 8 bytes.
        return length >= fibLengths[depth];
    }

    @Override
    public final int hashCode() {
        int h = hash;
        if (h == 0) {
            // Seeds the fold with the length and runs partialCompare over every byte. A result of
            // 0 becomes 1 so that the cache is not recomputed on every call.
            h = partialCompare(length, 0, length);
            if (h == 0) {
                h = 1;
            }
            hash = h;
        }
        return h;
    }

    @Override
    protected final int cachedHash() {
        // Returns 0 until hashCode has run, which equals treats as unknown.
        return hash;
    }

    @Override
    public final Iterator iterator() {
        return newInputStream();
    }
}
