/*
 * Packs the fields into a MessageBuffer after allocate(9), passing each field to putBits with a
 * fixed first argument, and returns buffer.size().
 */
package app.navi.view;

public final class TableEncoder extends TableBase {

    public static int encodeFourFields(MessageBuffer buffer, int a, int b, int c, int d) {
        buffer.allocate(9);
        // Write order and slots differ from parameter order: c, b and a go to 4, 3 and 2, and d
        // goes to 8.
        buffer.putBits(4, c);
        buffer.putBits(3, b);
        buffer.putBits(2, a);
        buffer.putBits(8, d);
        return buffer.size();
    }

    public static int encodeNineFields(MessageBuffer buffer, int a, int b, int c, int d, int e, int f, int g, int h, int i) {
        buffer.allocate(9);
        // Slots run from 8 down to 0, with i written first and a last.
        buffer.putBits(8, i);
        buffer.putBits(7, h);
        buffer.putBits(6, g);
        buffer.putBits(5, f);
        buffer.putBits(4, e);
        buffer.putBits(3, d);
        buffer.putBits(2, c);
        buffer.putBits(1, b);
        buffer.putBits(0, a);
        return buffer.size();
    }
}
