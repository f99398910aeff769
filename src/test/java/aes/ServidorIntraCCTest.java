/*
 * Starts ServidorIntraCC on a free port and drives one connection through key derivation, an
 * encrypt/decrypt round trip and two error cases, each request getting one reply line.
 */
package aes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ServidorIntraCCTest {

    @Test(timeout = 10000)
    public void sirveLasTresOperacionesEnUnaConexion() throws Exception {
        int puerto;
        // Port 0 lets the system pick a free port, which is closed again so the server can bind
        // it.
        try (ServerSocket libre = new ServerSocket(0)) {
            puerto = libre.getLocalPort();
        }
        Config.nombre_servicio = "aes";
        new ServidorIntraCC(puerto).start();
        Socket socket = null;
        // Retries until the server thread is listening; the test timeout bounds the wait.
        while (socket == null) {
            try {
                socket = new Socket("localhost", puerto);
            } catch (ConnectException e) {
                Thread.sleep(50); // el servidor aún no escucha
            }
        }
        PrintStream salida = new PrintStream(socket.getOutputStream(), true);
        BufferedReader entrada = new BufferedReader(new InputStreamReader(socket.getInputStream()));

        // PBKDF2-HMAC-SHA256 de "password", sal "salt", 1 iteración: 120fb6cf...b70be17b
        String llave = "Eg+2z/z4syxD5yJSVsT4N6hlSMkszDVICAWYfLcL4Xs=";
        salida.println("derivar_llave password 256 c2FsdA== 1");
        assertEquals(llave, entrada.readLine());
        // The derived key is sent back as the key argument, so the round trip passes only if
        // derivation, encryption and decryption agree.
        salida.println("cifrar aG9sYQ== " + llave + " dmVjdG9y");
        String cifrado = entrada.readLine();
        salida.println("descifrar " + cifrado + " " + llave + " dmVjdG9y");
        assertEquals("aG9sYQ==", entrada.readLine());

        // A key other than the derived one, and an unknown operation, must each be answered with
        // an error line while the connection stays open.
        salida.println("descifrar " + cifrado + " AAAAAAAAAAAAAAAAAAAAAA== dmVjdG9y");
        assertTrue(entrada.readLine().startsWith("error "));
        salida.println("firmar aG9sYQ==");
        assertTrue(entrada.readLine().startsWith("error "));
        socket.close();
    }

}
