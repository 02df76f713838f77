/*
 * Encoder whose encode runs the input through Base64Decoder.decode and then Base64Encoder.encode,
 * returning the re-encoded bytes.
 */
package app.navi.view;

public final class EncodingCipher extends Encoder {

    public EncodingCipher() {
        super();
    }

    @Override
    public final byte[] encode(byte[] data) {
        return Base64Encoder.encode(Base64Decoder.decode(data));
    }

    public EncodingCipher(Encoder encoder) {
        super(encoder);
    }
}
