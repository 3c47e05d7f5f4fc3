/*
 * Holds a Recorrido as a mutable hora and calle plus an id fixed at construction. Equality and
 * hashing use hora and calle, while ordering uses only the id.
 */
package sytara.com.amargura;

public class RecorridoImpl implements Recorrido
{
    private Long id;
    private String hora;
    private String calle;


    public RecorridoImpl(Long id, String hora, String calle)
    {
        this.id = id;
        this.hora = hora;
        this.calle = calle;
    }

    @Override
    public String getHora()
    {
        return hora;
    }

    @Override
    public String getCalle()
    {
        return calle;
    }

    @Override
    public void setHora(String hora)
    {
        this.hora = hora;
    }

    @Override
    public void setCalle(String calle)
    {
        this.calle = calle;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Ignores id, so two entries with the same hora and calle are equal whatever their ids; this
     * object's hora and calle must be non-null or this throws.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecorridoImpl recorrido = (RecorridoImpl) o;

        if (!hora.equals(recorrido.hora)) return false;
        if (!calle.equals(recorrido.calle)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal entries hash alike; a null hora or
        // calle throws here.
        int result = hora.hashCode();
        result = 31 * result + calle.hashCode();
        return result;
    }

    /**
     * Orders by id alone. The < comparison unboxes both Longs, so a null id throws
     * NullPointerException, and equals handles the tie because == on Long objects compares
     * references.
     */
    @Override
    public int compareTo(Recorrido recorrido) {
        int result;

        if (getId() < recorrido.getId()) {
            result=-1;
        }else if (getId().equals(recorrido.getId())){
            result=0;
        }else{
            result=1;
        }
        return result;

    }
}
