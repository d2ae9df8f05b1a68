package com.selraren.nature.utilidades;

import android.content.Context;
import android.widget.Toast;

public class ToastDebug {
    /*
     * Se usa para llamar a la clase por medio de una función
     * llamado ToastMake
     * @paran aviso que debe ir en formato de
     * tipo String
     * @paran context es el
     * contexto donde se desee llamar
     */
    public static void ToastMake(String aviso, Context context) {
        // Toast.makeText needs a thread with a Looper, normally the UI thread.
        Toast.makeText(context, aviso, Toast.LENGTH_SHORT).show();
    }


    /*
     * Devuelve el mensaje de favoritos para el nombre dado:
     * 0 si se removio, 1 si se añadio; otro valor devuelve null
     */
    public static String ToastMakeFavorios(String nombre,int confirmacion) {
        // For example, ("Manzanilla", 1) gives "'Manzanilla' Se Añadio a Favoritos.".
        String mjg=null;
        if(confirmacion==0){
             mjg= "'"+nombre +"' Se Removio de Favoritos.";
        }else if(confirmacion==1){
             mjg= "'"+nombre +"' Se Añadio a Favoritos." ;
        }

        return   mjg;
    }

}
