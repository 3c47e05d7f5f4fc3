/*
 * Shows each Recorrido in the list as one row with its time and its street. The constructor loads
 * the Roboto font once. getView reuses a row the list hands back through convertView or inflates a
 * new one, then applies the font and fills both texts.
 */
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

    /**
     * Made once per adapter and shared by every row, so scrolling never reloads the font file from
     * assets.
     */
    private final Typeface TF;

    public AdapterTipoRecorrido(Context context, List<Recorrido> recorrido) {
        super(context, R.layout.fila_recorrido, recorrido);
        String font_path = "font/Roboto-Regular.ttf";
        TF = Typeface.createFromAsset(context.getAssets(), font_path);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View fila = convertView;
        // convertView is null only while the list still needs new rows. After that, old rows come
        // back here and are refilled, so every row must have both of its texts set again.
        if (fila == null) {
            fila = LayoutInflater.from(getContext()).inflate(R.layout.fila_recorrido, parent, false);
        }

        TextView hora = (TextView) fila.findViewById(R.id.hora);
        TextView calle = (TextView) fila.findViewById(R.id.calle);

        hora.setTypeface(TF);
        calle.setTypeface(TF);

        Recorrido parada = getItem(position);
        hora.setText(parada.getHora());
        calle.setText(parada.getCalle());
        return fila;
    }
}
