/*
 * Streams a rope's bytes in order by reading each leaf's own stream in turn, with leaves supplied
 * by a RopeLeafIterator. remaining starts at the rope's size and drives hasNext, so hasNext turns
 * false right after the last byte without probing for another leaf.
 */
package unnamed;

final class RopeInputStream implements ByteStream {
    private final RopeLeafIterator pieces;
    private ByteStream currentStream;
    private int remaining;

    private RopeInputStream(RopeByteString str) {
        pieces = new RopeLeafIterator(str, (byte) 0);
        currentStream = pieces.nextPiece().newInputStream();
        remaining = str.size();
    }

    RopeInputStream(RopeByteString str, byte unused) {
        this(str);
    }

    @Override
    public final byte nextByte() {
        if (!currentStream.hasNext()) {
            currentStream = pieces.nextPiece().newInputStream();
        }
        --remaining;
        return currentStream.nextByte();
    }

    @Override
    public final boolean hasNext() {
        return remaining > 0;
    }

    @Override
    public final Object next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
