/*
 * Cipher subclass whose decrypt passes the bytes to an Encoder's decode and returns that result,
 * so the decryption behaviour comes entirely from the encoder field rather than from the
 * superclass.
 */
package app.navi.view;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class CipherWrapper extends Cipher {
    /**
     * Each instance starts with its own DefaultEncoder; the field is public, so replacing it
     * changes what decrypt returns.
     */
    public Encoder cipher = new DefaultEncoder();

    public CipherWrapper() {
        super();
    }

    @Override
    public final byte[] decrypt(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        return cipher.decode(data);
    }

    /**
     * The given Cipher goes only to the superclass constructor; decrypt still uses the encoder
     * field.
     */
    public CipherWrapper(Cipher cipher) {
        super(cipher);
    }
}
