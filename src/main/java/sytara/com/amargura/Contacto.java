/*
 * Builds the contact menu screen as a fragment. It inflates the contacto layout, applies one
 * Roboto typeface from the app assets to the title and the five buttons, and wires each button to
 * start its own activity. Nothing is kept between calls: every onCreateView call rebuilds the
 * views and listeners from scratch, and each click only launches the matching screen on top of the
 * hosting activity.
 */
package sytara.com.amargura;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class Contacto extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself, so it must not be attached here as well.
        View result = inflater.inflate(R.layout.contacto, container, false);

        TextView contacto;
        Button hacerseHermano, contactoHdad, papeletaSit, peticionInsig, inscripCamp;

        contacto = (TextView)result.findViewById(R.id.contacto);

        hacerseHermano = (Button)result.findViewById(R.id.btn_hacerse_hermano);
        contactoHdad = (Button)result.findViewById(R.id.btn_contacto_hdad);
        papeletaSit = (Button)result.findViewById(R.id.btn_papeleta_sitio);
        peticionInsig = (Button)result.findViewById(R.id.btn_peticion_insignias);
        inscripCamp = (Button)result.findViewById(R.id.btn_inscripcion_campamento);

        //Le ponemos otra fuente
        String font_path = "font/Roboto-Regular.ttf";

        // The typeface is read from assets/font/Roboto-Regular.ttf through the hosting activity,
        // which relies on the fragment being attached; that holds while onCreateView runs.
        Typeface TF = Typeface.createFromAsset(getActivity().getAssets(), font_path);

        //Titulo y botones con la nueva fuente
        hacerseHermano.setTypeface(TF);
        contactoHdad.setTypeface(TF);
        contacto.setTypeface(TF);
        papeletaSit.setTypeface(TF);
        inscripCamp.setTypeface(TF);
        peticionInsig.setTypeface(TF);

        //Manejo de eventos de los botones
        Button hermano = (Button)result.findViewById(R.id.btn_hacerse_hermano);
        // Each of the five listeners below follows the same pattern. It builds an explicit intent
        // from the hosting activity to one target screen and starts it with no extras.
        hermano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HermanoPersonal.class);
                startActivity(intent);
            }});

        Button solInsignia = (Button)result.findViewById(R.id.btn_peticion_insignias);
        solInsignia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SolicitudInsignia.class);
                startActivity(intent);
            }});

        Button insCampamento = (Button)result.findViewById(R.id.btn_inscripcion_campamento);
        insCampamento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Campamento.class);
                startActivity(intent);
            }});

        Button papelSitio = (Button)result.findViewById(R.id.btn_papeleta_sitio);
        papelSitio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PapeletaSitio.class);
                startActivity(intent);
            }});

        Button contactoHDAD = (Button)result.findViewById(R.id.btn_contacto_hdad);
        contactoHDAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactoHermandad.class);
                startActivity(intent);
            }});

        return result;
    }


}
