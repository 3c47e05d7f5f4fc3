package sytara.com.amargura;

import java.util.List;

//Modelo para guardar los datos de TipoAgenda y poder emplearlos en la aplicación

public interface TipoAgenda extends Comparable<TipoAgenda> {

    String getTitulo();

    String getDia();

    String getMes();

    String getFecha();

    String getAnyo();

    String getDiaSemana();

    String getHoraComienzo();

    String getMinutosComienzo();

    String getHoras();

    /**
     * A list of integers, unlike the other getters, which all return strings apart from getId.
     */
    List<Integer> getDiaMañana();

    Long getId();

}
