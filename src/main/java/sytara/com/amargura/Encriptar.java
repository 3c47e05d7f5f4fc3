package sytara.com.amargura;

import android.util.Log;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * Static RSA helpers; every checked exception is logged and rethrown as RuntimeException.
 */
public class Encriptar {

    public static final String RSA = "RSA";
    public static final int KEY_LENGTH = 1024;

    // Generar KeyPair.
    public static KeyPair generateRSAKey(){
        KeyPairGenerator kpg;
        try {
            kpg = KeyPairGenerator.getInstance(RSA);//Genera un par de llaves RSA
        } catch (NoSuchAlgorithmException e) {
            Log.e(Encriptar.class.getName(), e.getMessage(), e);
            throw new RuntimeException(e);
        }
        // With 1024 bits, each ciphertext is 128 bytes.
        kpg.initialize(KEY_LENGTH);//Inicializa el par de llaves con un tamaño en bits de 1024
        return kpg.genKeyPair();
    }

    //Metodo para encriptar.
    public static byte[] encryptRSA(byte[] plain, PublicKey publicKey){
        try {
            // PKCS#1 v1.5 padding takes 11 bytes, so with a KEY_LENGTH key plain may be at most
            // 128 - 11 = 117 bytes; longer input throws.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");//se crea el encriptador con RSA/ECB es el modo con el que se va a cifrar un bloque///PKCS#1 V1.5
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);//se iniciliza el modo de encriptación con la llave publica
            return cipher.doFinal(plain);//Finaliza la operación de encriptar (cifrar) un solo flujo de bytes
        } catch (Exception e) {
            Log.e(Encriptar.class.getName(), e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }
    //Metodo para desencriptar.
    public static byte[] decryptRSA(byte[] enc,  PrivateKey privateKey){
        try {
            // Must match the transformation in encryptRSA, with the private key of the same pair.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);//se inicializa el modo de desencriptar
            return cipher.doFinal(enc);
        } catch (Exception e) {
            Log.e(Encriptar.class.getName(), e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }
}
