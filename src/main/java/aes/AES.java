/*
 * Copies the service name and intra port from environment variables into Config, then starts
 * ServidorIntraCC on that port.
 */
package aes;

public class AES {

    public static void main(String[] args) {
        Config.nombre_servicio = System.getenv("nombre_servicio");
        Config.puerto_intra_cc = Integer.parseInt(System.getenv("puerto_intra_cc"));

        ServidorIntraCC intra = new ServidorIntraCC(Config.puerto_intra_cc);
        intra.start();
    }

}
