/*
 * Defines an entry with an hora, a calle and an id, comparable with other entries.
 */
package sytara.com.amargura;

public interface Recorrido extends Comparable<Recorrido>
{
    public String getHora();

    public String getCalle();

    public void setHora(String hora);

    public void setCalle(String calle);

    public Long getId();
}
