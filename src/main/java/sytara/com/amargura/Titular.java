/*
 * Builds a screen of five sections, each a heading with a text body, all drawn in the Roboto font
 * loaded from the app's assets. Every section has an image button and a heading button that both
 * toggle the same body between visible and gone, so either control shows or hides it. A back image
 * button closes the activity. All setup happens once in onCreate after the layout is inflated; the
 * click handlers keep no state and read the body's current visibility on every click.
 */
package sytara.com.amargura;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class Titular extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call; otherwise the lookups below find
		// nothing and the setTypeface calls fail.
		setContentView(R.layout.titulares);


		// The heading views are looked up again further down as Button to attach click handlers;
		// since Button extends TextView, one view serves both casts.
		TextView titulares = (TextView)findViewById(R.id.titulares);

		Button titcristo = (Button)findViewById(R.id.tit_cristo);
		TextView txtCristo = (TextView)findViewById(R.id.txt_cristo);

		TextView titvirgen = (TextView)findViewById(R.id.tit_virgen);
		TextView txtVirgen = (TextView)findViewById(R.id.txt_virgen);

		TextView titjuan = (TextView)findViewById(R.id.tit_juan);
		TextView txtJuan = (TextView)findViewById(R.id.txt_juan);

		TextView titAnimas = (TextView)findViewById(R.id.tit_animas);
		TextView txtAnimas = (TextView)findViewById(R.id.txt_animas);

		TextView titInmaculada = (TextView)findViewById(R.id.tit_inmaculada);
		TextView txtInmaculada = (TextView)findViewById(R.id.txt_inmaculada);



		String font_path = "font/Roboto-Regular.ttf";
		// One Typeface is created and reused for all eleven views.
		Typeface TF = Typeface.createFromAsset(getAssets(),font_path);

		titulares.setTypeface(TF);

		titcristo.setTypeface(TF);
		txtCristo.setTypeface(TF);

		titvirgen.setTypeface(TF);
		txtVirgen.setTypeface(TF);

		titjuan.setTypeface(TF);
		txtJuan.setTypeface(TF);

		titAnimas.setTypeface(TF);
		txtAnimas.setTypeface(TF);

		titInmaculada.setTypeface(TF);
		txtInmaculada.setTypeface(TF);


		ImageButton btnAtras = (ImageButton) findViewById(R.id.btn_atras);

		// finish() ends this activity, returning to whatever screen is below it in the back stack.
		btnAtras.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Close activity
				finish();
			}
		});
		// Cristo
		ImageButton btnCristo = (ImageButton) findViewById(R.id.cristo);

		btnCristo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_cristo);
				// isShown is true only when the view and every ancestor are visible. The body is
				// looked up again by id on each click rather than captured from onCreate.
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});

		// Shares the toggle logic of the image button above, so tapping either one flips the same
		// body; one tap on each control cancels out.
		Button btnCristo2 = (Button) findViewById(R.id.tit_cristo);

		btnCristo2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_cristo);
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});


		// Virgen
		ImageButton btnVirgen = (ImageButton) findViewById(R.id.virgen);

		// Same show/hide toggle as the Cristo section, applied to the txt_virgen body.
		btnVirgen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_virgen);
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});

		// The handlers are separate copies, so any change to a section's toggle must be made in
		// both its image and heading handlers.
		Button btnVirgen2 = (Button) findViewById(R.id.tit_virgen);

		btnVirgen2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_virgen);
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});


		// Animas
		ImageButton btnAnimas = (ImageButton) findViewById(R.id.animas);

		// Toggles the txt_animas body, exactly as the heading handler below does.
		btnAnimas.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_animas);
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});

		Button btnAnimas2 = (Button) findViewById(R.id.tit_animas);

		btnAnimas2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_animas);
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});


		// Inmaculada
		ImageButton btnInmaculada = (ImageButton) findViewById(R.id.inmaculada);

		// Toggles the txt_inmaculada body, exactly as the heading handler below does.
		btnInmaculada.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_inmaculada);
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});

		Button btnInmaculada2 = (Button) findViewById(R.id.tit_inmaculada);

		btnInmaculada2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_inmaculada);
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});


		// Juan
		ImageButton btnJuan = (ImageButton) findViewById(R.id.juan);

		// Toggles the txt_juan body, exactly as the heading handler below does.
		btnJuan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_juan);
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});

		Button btnJuan2 = (Button) findViewById(R.id.tit_juan);

		btnJuan2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TextView view = (TextView)findViewById(R.id.txt_juan);
				if(!view.isShown())
				{
					view.setVisibility(View.VISIBLE);
				}else
				{
					view.setVisibility(View.GONE);
				}
			}

		});





	}

}
