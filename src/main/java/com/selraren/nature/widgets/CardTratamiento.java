/*
 * Shows a treatment as a card: a LinearLayout that fills itself from the custom_tratamiento layout
 * and shows a title and content in the app's custom font. Each of the three constructors, whether
 * the view comes from XML or from code, calls initView. That call sets both TextView fields before
 * setDatos can be used.
 */
package com.selraren.nature.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selraren.nature.main.R;
import com.selraren.nature.utilidades.Fonts;

import org.holoeverywhere.LayoutInflater;

public class CardTratamiento extends LinearLayout {

    private TextView tNombreTratamiento;
    private TextView tDescripcionTratamiento;

    /**
     * Lint's NewApi check is turned off for the three-argument LinearLayout constructor that this
     * one calls.
     */
    @SuppressLint("NewApi")
    public CardTratamiento(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CardTratamiento(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardTratamiento(Context context) {
        super(context);
        initView(context);
    }



    private void initView(Context context) {
        // With attachToRoot set to true, the layout's children are added to this card, and the
        // returned view is the card itself, so findViewById below searches the card's own
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tratamiento, this, true);

        tNombreTratamiento = (TextView) view.findViewById(R.id.t_nombreTratamiento);
        tDescripcionTratamiento = (TextView) view.findViewById(R.id.t_contenidoTratamiento);

        Fonts.setFont(tNombreTratamiento,context);
        Fonts.setFont(tDescripcionTratamiento,context);
    }

    /**
     * The title goes into t_nombreTratamiento and the content into t_contenidoTratamiento.
     */
    public void setDatos(String titulo,String contenido){
        tNombreTratamiento.setText(titulo);
        tDescripcionTratamiento.setText(contenido);
    }


}
