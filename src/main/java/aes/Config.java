/*
 * Process-wide static settings; AES.main fills nombre_servicio and puerto_intra_cc at startup,
 * while the other fields are fixed string names or have no initial value.
 */
package aes;

public class Config {
    static String nombre_microservicio = "aes";
    public static String nombre_servicio;
    public static String ruta_keystore_config;
    public static String ruta_keystore_weak_key;
    public static int puerto_intra_cc;
    public static int puerto_inter_cc;
    public static String GestorMapaServicio = "gestor_mapa_servicio";
    static String GestorAlmacenLlaves = "gestor_almacen_llaves";
    static String derivar_llave ="derivar_llave";

}
