/*
 * Shows the procession route as a list. Each time the view is created it fills a shared static
 * route list from a fixed set of thirteen stops, binds that list to a ListView through an
 * AdapterTipoRecorrido, and wires a floating button that opens the Mapa activity. The route list
 * is filled before the adapter is built, so the first display already holds every stop.
 */
package sytara.com.amargura;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The route list is static, so it outlives each fragment instance and is shared between them;
 * the adapter and list view belong to each fragment.
 */
public class Ubicacion extends Fragment{

	private static List<Recorrido> recorrido = new ArrayList<>();
	private AdapterTipoRecorrido arrayAdapterGlobal = null;
	private ListView listViewGlobal = null;
	/**
	 * The TreeSet orders the stops and drops any that compare equal, using the ordering Recorrido
	 * entries define. Like the list, it is static and persists across fragment instances.
	 */
	private static SortedSet<Recorrido> evitaDuplicados = new TreeSet<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		

		 View result = inflater.inflate(R.layout.ubicacion, container, false);
		 

		TextView agenda = (TextView)result.findViewById(R.id.agenda);
		String font_path = "font/Roboto-Regular.ttf";
		Typeface TF = Typeface.createFromAsset(getActivity().getAssets(),font_path);
		agenda.setTypeface(TF);

		// Cargamos las partes del recorrido en la lista, en el orden correcto

		creaRecorrido();
		
		//Floating Action Button

		FloatingActionButton fab = (FloatingActionButton) result.findViewById(R.id.fab);
		// Opens the Mapa activity on top of the current one.
		fab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getActivity(),Mapa.class);
				startActivity(intent);
			}
		});
		
		
		// Pasamos ArrayList

		AdapterTipoRecorrido arrayAdapter = new AdapterTipoRecorrido(getActivity(), getRecorrido());

		// Lista donde se muestra el recorrido

		ListView miLista = (ListView)result.findViewById(R.id.milista);

		listViewGlobal = miLista;
		arrayAdapterGlobal = arrayAdapter;

		arrayAdapter.notifyDataSetChanged();

		// Asignamos el adapter a la lista

		listViewGlobal.setAdapter(arrayAdapter);
		
		
		return result;

		
	}

	/**
	 * Returns the static list itself, not a copy, so changes made by callers are seen by anything
	 * that holds it.
	 */
	public static List<Recorrido> getRecorrido()
	{
		return recorrido;
	}


	private static void anaydeRecorrido(Recorrido r)
	{
		recorrido.add(r);

	}


	/**
	 * Each stop gets an id, a time and a place name; the set keeps them in its own sort order,
	 * whatever order they are added in.
	 */
	private static void creaRecorrido()
	{
		evitaDuplicados.add(new RecorridoImpl(new Long(1),"20:00","Salida Jueves Santo"));
		evitaDuplicados.add(new RecorridoImpl(new Long(2),"20:15","Cristo del Amor"));
		evitaDuplicados.add(new RecorridoImpl(new Long(3),"20:30","San Sebastían"));
		evitaDuplicados.add(new RecorridoImpl(new Long(4),"21:00","Santa Ana"));
		evitaDuplicados.add(new RecorridoImpl(new Long(5),"21:15","Mairena"));
		evitaDuplicados.add(new RecorridoImpl(new Long(6),"21:30","Plazuela"));
		evitaDuplicados.add(new RecorridoImpl(new Long(7),"21:45","Nuestra Señora del Águila"));
		evitaDuplicados.add(new RecorridoImpl(new Long(8),"22:00","Ayuntamiento"));
		evitaDuplicados.add(new RecorridoImpl(new Long(9),"22:30","Alcalá y Orti"));
		evitaDuplicados.add(new RecorridoImpl(new Long(10),"23:00","La Plata"));
		evitaDuplicados.add(new RecorridoImpl(new Long(11),"23:30","Paraíso"));
		evitaDuplicados.add(new RecorridoImpl(new Long(12),"23:45","Pérez Galdós"));
		evitaDuplicados.add(new RecorridoImpl(new Long(13),"00:00","Entrada"));



		// containsAll uses the stops' equals, so when the list already holds every stop from an
		// earlier creation, nothing is appended. Otherwise the whole set is appended in sorted
		// order after whatever the list already holds.
		if(!getRecorrido().containsAll(evitaDuplicados))
		{
			recorrido.addAll(evitaDuplicados);
		}

	}


}
