/*
 * Holds one agenda entry: a title plus a start date and time kept as the text pieces of a
 * dash-separated string, along with its id. The getters return those pieces, while getFecha,
 * getHoras and toString join them for display. getDiaSemana turns the date into a label: "Hoy" or
 * "Mañana" when it matches today or the next day from getDiaMañana, and otherwise a weekday name.
 * equals, hashCode and compareTo look at the date, time and title but not the id, so entries in
 * sorted sets are ordered and deduplicated by those fields.
 */
package sytara.com.amargura;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedSet;

public class TipoAgendaImpl implements TipoAgenda
{
	private SortedSet<TipoAgenda> agendas;
	private String titulo;
	private String horaComienzo;
	private String minutosComienzo;
	private String anyo;
	private String dia;
	private String mes;
	private Long id;

	@Override
	public Long getId()
	{
		return id;
	}

	/**
	 * La fecha llega con el formato dia-mes-anyo-hora-minutos.
	 */
	public TipoAgendaImpl(Long id, String titulo, String fecha)
	{

		this.titulo = titulo;

		// Pieces are taken by position: 0 day, 1 month, 2 year, 3 hour, 4 minutes. For example,
		// "14-4-17-20-00" gives day "14", month "4", year "17" and time "20" and "00". A string
		// with fewer than five pieces throws ArrayIndexOutOfBoundsException.
		String[] trozos = fecha.split("-");
		horaComienzo = trozos[3];
		minutosComienzo = trozos[4];
		anyo = trozos[2];
		dia = trozos[0];
		mes = trozos[1];

		this.id=id;

	}

	@Override
	public String getDia()
	{
		return dia;
	}

	@Override
	public String getHoraComienzo()
	{
		return horaComienzo;
	}

	@Override
	public String getMinutosComienzo()
	{
		return minutosComienzo;
	}

	@Override
	public String getMes()
	{
		return mes;
	}

	@Override
	public String getAnyo()
	{
		return anyo;
	}

	@Override
	public String getTitulo()
	{
		return titulo;
	}


    @Override
    public String getDiaSemana()
    {
        // The year piece is offset by 2000 and the month is shifted to Calendar's 0-11 range, so
        // "17" and "4" become 2017 and April. The hour fields keep the current time, which does
        // not change DAY_OF_WEEK. Non-numeric pieces throw NumberFormatException.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR,
                Integer.parseInt(getAnyo()) + 2000);
        date.set(Calendar.MONTH,
                Integer.parseInt(getMes()) - 1);
        date.set(Calendar.DAY_OF_MONTH,
                Integer.parseInt(getDia()));

        Integer numDia = date.get(Calendar.DAY_OF_WEEK);

        // año mes dia actuales

        Calendar hoy = Calendar.getInstance();
        Integer diaHoy = hoy.get(Calendar.DAY_OF_MONTH);
        Integer mesHoy = hoy.get(Calendar.MONTH);
        Integer anyoHoy = hoy.get(Calendar.YEAR);

        Integer anyo = Integer.parseInt(getAnyo()) + 2000;
        Integer mes = Integer.parseInt(getMes()) - 1;
        Integer dia = new Integer(getDia());

        // A match with today is checked before tomorrow, and both are checked before the weekday
        // name. The weekday names are padded with spaces; the other two labels are not.
        String result=null;
        if(anyoHoy.equals(anyo) && mesHoy.equals(mes) && diaHoy.equals(dia))
        {
        	result = "Hoy";
        }else
        {
			// getDiaMañana returns [day, 0-based month, year], so index 2 is compared with the
			// year and index 1 with the month.
			if(getDiaMañana().get(2).equals(anyo) && getDiaMañana().get(1).equals(mes) && getDiaMañana().get(0).equals(dia))
			{
				result = "Mañana";
			}else
			{
				// Calendar numbers the week from 1 for Sunday to 7 for Saturday, so the default
				// branch is Saturday.
				switch(numDia.intValue())
				{
				case(1): result = " Domingo "; break;
				case(2): result = " Lunes "; break;
				case(3): result = " Martes "; break;
				case(4): result = " Miércoles "; break;
				case(5): result = " Jueves "; break;
				case(6): result = " Viernes "; break;
				default: result = " Sábado "; break;
				}
			}
        }
        return result;
    }

    @Override
	public List<Integer> getDiaMañana()
    {
        List<Integer> diaMeses = new ArrayList<>();
        List<Integer> result = new ArrayList<>();
        // Sacar año mes dia hoy
        Calendar hoy = Calendar.getInstance();
        Integer diaHoy = hoy.get(Calendar.DAY_OF_MONTH);
        Integer mesHoy = hoy.get(Calendar.MONTH);
        Integer anyoHoy = hoy.get(Calendar.YEAR);

        // bisiestos
        if( ( anyoHoy % 4 == 0) && ( ( anyoHoy % 100 != 0) || (anyoHoy % 400 == 0) ) )
        {
            diaMeses.add(31);
            diaMeses.add(29);
            diaMeses.add(31);
            diaMeses.add(30);
            diaMeses.add(31);
            diaMeses.add(30);

            diaMeses.add(31);
            diaMeses.add(31);
            diaMeses.add(30);
            diaMeses.add(31);
            diaMeses.add(30);
            diaMeses.add(31);
        }
        else
        {
            diaMeses.add(31);
            diaMeses.add(28);
            diaMeses.add(31);
            diaMeses.add(30);
            diaMeses.add(31);
            diaMeses.add(30);

            diaMeses.add(31);
            diaMeses.add(31);
            diaMeses.add(30);
            diaMeses.add(31);
            diaMeses.add(30);
            diaMeses.add(31);
        }
        // Proceso

        diaHoy++;

        // Los meses de Calendar van de 0 a 11
        if(diaHoy > diaMeses.get(mesHoy))
        {
            mesHoy++;
            diaHoy = 1;
            if(mesHoy > 11)
            {
                anyoHoy++;
                mesHoy = 0;
            }
        }

        result.add(diaHoy);
        result.add(mesHoy);
        result.add(anyoHoy);

        return result;

    }


	@Override
	public String getHoras()
	{
		return getHoraComienzo()+":"+getMinutosComienzo();
	}

	@Override
	public String getFecha()
	{
		return getDia()+"/"+getMes()+"/"+getAnyo();
	}


	@Override
	public String toString()
	{
		// Produces a tab, the date as day/month/year, the weekday label, the start time, two
		// newlines and then the title.
		return "\t"+getDia()+
				"/"+getMes()+
				"/"+getAnyo()+
                " - "+getDiaSemana()+
				"  "+getHoraComienzo()+
				":"+getMinutosComienzo()+"\n\n"+
				getTitulo();
	}


	@Override
	public boolean equals(Object objeto)
	{
		boolean result = false;
		if(objeto instanceof TipoAgendaImpl)
		{
			TipoAgendaImpl agenda = (TipoAgendaImpl)objeto;
			if
			(
				(getAnyo().equals(agenda.getAnyo())) &&
				(getMes().equals(agenda.getMes())) &&
				(getDia().equals(agenda.getDia())) &&
				(getTitulo().equals(agenda.getTitulo())) &&
				(getHoraComienzo().equals(agenda.getHoraComienzo())) &&
				(getMinutosComienzo().equals(agenda.getMinutosComienzo()))
			)
			{
				result = true;
			}else
			{
				result = false;
			}
		}

		return result;
	}

	@Override
	public int hashCode()
	{
		// Only the year is hashed; because equals requires equal years, equal entries always share
		// a hash code.
		return getAnyo().hashCode();
	}


	@Override
	public int compareTo(TipoAgenda tipoAgenda)
	{

		// Fields are compared as text in the order year, month, day, hour, minutes, title. The
		// result is 0 only when all six match, which agrees with what equals checks.
		int result = getAnyo().compareTo(tipoAgenda.getAnyo());
		if(result == 0)
		{
			result = getMes().compareTo(tipoAgenda.getMes());
			if(result == 0)
			{
				result = getDia().compareTo(tipoAgenda.getDia());
				if(result == 0)
				{
					result = getHoraComienzo().compareTo(tipoAgenda.getHoraComienzo());
					if(result == 0)
					{
						result = getMinutosComienzo().compareTo(tipoAgenda.getMinutosComienzo());
						if(result == 0)
						{
							result = getTitulo().compareTo(tipoAgenda.getTitulo());
						}
					}
				}

			}
		}

		return result;

	}

}
