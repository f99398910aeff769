/*
 * Runs a TCP server that reads space-separated text commands, one per line, and answers each with
 * exactly one line: the Base64 result of a CifradorAES call, or text starting with "error ". run
 * binds the port and hands each accepted socket to its own thread running atender. atender splits
 * every line into words and passes them to procesar to pick the operation. All connections share
 * the single cifrador instance.
 */
package aes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ServidorIntraCC extends Thread {

    private final int puerto;
    private final CifradorAES cifrador = new CifradorAES();

    public ServidorIntraCC(int puerto) {
        this.puerto = puerto;
    }

    @Override
    public void run() {
        try (ServerSocket servidor = new ServerSocket(puerto)) {
            System.out.println(Config.nombre_servicio + " escuchando en el puerto " + puerto);
            // Loops forever; only a failure to bind or accept leaves the loop, and that stops the
            // whole server after printing the stack trace.
            while (true) {
                Socket cliente = servidor.accept();
                new Thread(() -> atender(cliente)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Una respuesta por línea, hasta que el cliente cierre
    private void atender(Socket cliente) {
        // The socket is listed first so it is closed last, after both streams; autoflush makes
        // each println reach the client at once.
        try (cliente;
                BufferedReader entrada = new BufferedReader(
                        new InputStreamReader(cliente.getInputStream(), StandardCharsets.UTF_8));
                PrintStream salida = new PrintStream(cliente.getOutputStream(), true, StandardCharsets.UTF_8)) {
            String linea;
            while ((linea = entrada.readLine()) != null) {
                try {
                    // A missing word shows up as an index past the end of the split array, so
                    // "cifrar aG9sYQ==" gets "error faltan argumentos". Any other failure, such as
                    // a bad number or bad Base64, is sent back as its text, and the connection
                    // stays open.
                    salida.println(Base64.getEncoder().encodeToString(procesar(linea.split(" "))));
                } catch (ArrayIndexOutOfBoundsException e) {
                    salida.println("error faltan argumentos");
                } catch (Exception e) {
                    salida.println("error " + e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Argumentos en el orden de CifradorAES; bytes en Base64
    private byte[] procesar(String[] p) throws Exception {
        Base64.Decoder b64 = Base64.getDecoder();
        if (p[0].equals(Config.derivar_llave)) {
            return cifrador.deriveAESKey(p[1], Integer.parseInt(p[2]), b64.decode(p[3]), Integer.parseInt(p[4]));
        }
        if (p[0].equals("cifrar")) {
            return cifrador.cifrar(b64.decode(p[1]), b64.decode(p[2]), b64.decode(p[3]));
        }
        if (p[0].equals("descifrar")) {
            return cifrador.descifrar(b64.decode(p[1]), b64.decode(p[2]), b64.decode(p[3]));
        }
        throw new IllegalArgumentException("operación desconocida: " + p[0]);
    }

}
