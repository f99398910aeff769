/*
 * Unit tests showing that CifradorAES cuts longer inputs to their first 16 bytes, for both the
 * vector and the key material.
 */
package aes;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class CifradorAESTest {

    @Test
    public void vectorLargoUsaSusPrimeros16Bytes() throws Exception {
        CifradorAES cifrador = new CifradorAES();
        byte[] llave = new byte[16];
        byte[] vector = "0123456789abcdefXYZ".getBytes();
        assertArrayEquals(cifrador.cifrar("texto".getBytes(), llave, Arrays.copyOf(vector, 16)),
                cifrador.cifrar("texto".getBytes(), llave, vector));
    }

    @Test
    public void bytesToKeyTomaLosPrimerosBytes() {
        byte[] bytes = "0123456789abcdefghijklmnopqrstuv".getBytes();
        // A size of 128 bits takes 128 / 8 = 16 of the 32 bytes given.
        assertArrayEquals(Arrays.copyOf(bytes, 16), CifradorAES.bytesToKey(bytes, 128).getEncoded());
    }

}
