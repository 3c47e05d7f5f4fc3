package sytara.com.amargura;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

//Adaptador que pinta cada parada del recorrido con su hora y su calle
public class AdapterTipoRecorrido extends ArrayAdapter<Recorrido> {

    public AdapterTipoRecorrido(Context context, List<Recorrido> recorrido) {
        super(context, R.layout.fila_recorrido, recorrido);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View fila = convertView;
        if (fila == null) {
            fila = LayoutInflater.from(getContext()).inflate(R.layout.fila_recorrido, parent, false);
        }

        TextView hora = (TextView) fila.findViewById(R.id.hora);
        TextView calle = (TextView) fila.findViewById(R.id.calle);

        String font_path = "font/Roboto-Regular.ttf";
        Typeface TF = Typeface.createFromAsset(getContext().getAssets(), font_path);
        hora.setTypeface(TF);
        calle.setTypeface(TF);

        Recorrido parada = getItem(position);
        hora.setText(parada.getHora());
        calle.setText(parada.getCalle());
        return fila;
    }
}
