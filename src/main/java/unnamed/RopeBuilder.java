/*
 * Rebalances a rope by breaking it into balanced pieces and pushing them left to right onto a
 * stack. Each new piece absorbs smaller top entries as it arrives. The caller pops the stack to
 * reassemble a rope, and push recurses into unbalanced rope nodes.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

final class RopeBuilder {
    final Deque<ByteSequence> stack;

    private RopeBuilder() {
        stack = new ArrayDeque<ByteSequence>(RopeByteString.fibLengths.length);
    }

    RopeBuilder(byte unused) {
        this();
    }

    // Index of the largest Fibonacci length not greater than n
    private static int findFibIndex(int n) {
        int result = Arrays.binarySearch(RopeByteString.fibLengths, n);
        if (result < 0) {
            // binarySearch returns -(insertion point) - 1 when n is absent. For example, n = 4
            // among 1, 2, 3, 5 gives -4, so insertion point 3 and index 2 (length 3); an exact hit
            // such as 5 returns its own index.
            result = -result - 1;
            --result;
        }
        return result;
    }

    void push(ByteSequence str) {
        if (str.isBalanced()) {
            int length = str.size();
            int index = findFibIndex(length);
            int upperBound = RopeByteString.fibLengths[index + 1];
            if (!stack.isEmpty() && stack.peek().size() < upperBound) {
                int lowerBound = RopeByteString.fibLengths[index];

                ByteSequence balanced;
                ByteSequence partialBuild = stack.pop();
                // Top entries shorter than this piece's Fibonacci floor are joined first, keeping
                // their left-to-right order, before the piece is appended.
                while (!stack.isEmpty() && stack.peek().size() < lowerBound) {
                    balanced = stack.pop();
                    partialBuild = new RopeByteString(balanced, partialBuild, (byte) 0);
                }

                partialBuild = new RopeByteString(partialBuild, str, (byte) 0);
                while (!stack.isEmpty()) {
                    int newLength = partialBuild.size();
                    index = findFibIndex(newLength);
                    upperBound = RopeByteString.fibLengths[index + 1];
                    // Merging stops once the entry below reaches the next Fibonacci length above
                    // the merged size.
                    if (stack.peek().size() >= upperBound) {
                        break;
                    }
                    balanced = stack.pop();
                    partialBuild = new RopeByteString(balanced, partialBuild, (byte) 0);
                }
                stack.push(partialBuild);
            } else {
                stack.push(str);
            }
            return;
        }

        if (!(str instanceof RopeByteString)) {
            throw new IllegalArgumentException("Has a new type of ByteString been created? " +
                    "Found " + String.valueOf(str.getClass()));
        } else {
            RopeByteString rbs = (RopeByteString) str;
            push(rbs.left);
            push(rbs.right);
        }
    }
}
