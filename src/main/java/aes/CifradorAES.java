/*
 * Derives AES keys from passwords with PBKDF2-HMAC-SHA256 and encrypts or decrypts bytes with
 * AES-CBC and PKCS5 padding; decryption needs the same key and IV that encryption used.
 */
package aes;

import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CifradorAES {

    public byte[] deriveAESKey(String password, int keySize, byte[] salt, int iterations) throws Exception {
        // Derivar la llave con PBKDF2
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        // keySize is in bits, so 256 yields a 32-byte key; the same password, salt and iteration
        // count reproduce the same key.
        KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, keySize);
        SecretKey secretKey = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");

        // Devolver la llave derivada
        return secretKey.getEncoded();
    }

    public static byte[] keyToBytes(SecretKey key) {
        return key.getEncoded();
    }

    public static SecretKey bytesToKey(byte[] keyBytes, int keySize) {
        // Only the first keySize/8 bytes are used, e.g. 128 takes 16 bytes; a shorter array makes
        // SecretKeySpec throw.
        return new SecretKeySpec(keyBytes, 0, keySize / 8, "AES");
    }

    public byte[] cifrar(byte[] plaintext, byte[] llaveSimetrica, byte[] vector_de_inicializacion) throws Exception {
        SecretKey secretKey = new SecretKeySpec(llaveSimetrica, "AES");
        // The IV is zero-padded or truncated to the 16-byte AES block size, so an IV of any length
        // is accepted.
        byte[] vi = Arrays.copyOf(vector_de_inicializacion, 16);
        IvParameterSpec iv = new IvParameterSpec(vi);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return cipher.doFinal(plaintext);
    }

    public byte[] descifrar(byte[] ciphertext, byte[] llaveSimetrica, byte[] vector_de_inicializacion)
            throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKey secretKey = new SecretKeySpec(llaveSimetrica, "AES");
        // Same 16-byte IV adjustment as cifrar, so both sides use equal IVs.
        byte[] vi = Arrays.copyOf(vector_de_inicializacion, 16);
        IvParameterSpec iv = new IvParameterSpec(vi);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        return cipher.doFinal(ciphertext);
    }

}
