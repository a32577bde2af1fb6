/*
 * Visits a rope's flat leaves left to right using a stack of rope nodes whose right subtrees are
 * still pending. The constructor primes current with the leftmost leaf. Each nextPiece returns
 * current and advances, and hasNext stays true while current is non-null.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class RopeLeafIterator implements Iterator<ByteArraySegment> {
    private final Deque<RopeByteString> stack = new ArrayDeque<RopeByteString>(RopeByteString.fibLengths.length);
    private ByteArraySegment current;

    private RopeLeafIterator(ByteSequence str) {
        current = pushLeftmost(str);
    }

    RopeLeafIterator(ByteSequence str, byte unused) {
        this(str);
    }

    private ByteArraySegment pushLeftmost(ByteSequence str) {
        while (str instanceof RopeByteString) {
            RopeByteString rbs = (RopeByteString) str;
            stack.push(rbs);
            str = rbs.left;
        }
        // Any non-rope reached must be a ByteArraySegment; otherwise the cast throws
        // ClassCastException.
        return (ByteArraySegment) str;
    }

    private ByteArraySegment advance() {
        while (!stack.isEmpty()) {
            RopeByteString node = stack.pop();
            // For ((A, B), C): the iterator starts at A, popping (A, B) yields B, popping the root
            // yields C, then it returns null. Later empty leaves are skipped, but the first leaf
            // is kept even if empty.
            ByteArraySegment result = pushLeftmost(node.right);
            if (!result.isEmpty()) {
                return result;
            }
        }
        return null;
    }

    public final ByteArraySegment nextPiece() {
        if (current == null) {
            throw new NoSuchElementException();
        }
        ByteArraySegment result = current;
        current = advance();
        return result;
    }

    @Override
    public final boolean hasNext() {
        return current != null;
    }

    @Override
    public final ByteArraySegment next() {
        return nextPiece();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
