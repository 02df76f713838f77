/*
 * Static helpers over a MessageBuffer: reset sets its count to 3, and three setters write slots 0,
 * 1 and 2.
 */
package app.navi.view;

public final class TrackMessageHelper extends TableBase {

    public static void reset(MessageBuffer buffer) {
        buffer.setCount(3);
    }

    public static void setFirst(MessageBuffer messageBuffer, int message) {
        messageBuffer.setValue(0, message);
    }

    public static int getFirst(MessageBuffer messageBuffer) {
        // Calls getValue with no index, unlike the setters, which pass an explicit slot.
        return messageBuffer.getValue();
    }

    public static void setSecond(MessageBuffer messageBuffer, int message) {
        messageBuffer.setValue(1, message);
    }

    public static void setThird(MessageBuffer messageBuffer, int value) {
        messageBuffer.setValue(2, value);
    }
}
