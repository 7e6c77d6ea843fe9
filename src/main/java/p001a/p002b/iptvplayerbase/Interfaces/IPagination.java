package p001a.p002b.iptvplayerbase.Interfaces;

/**
 * Single-method interface, so a lambda can handle page changes.
 */
public interface IPagination {
    /**
     * Chamada quando o usuario solicitar mudar de pagina
     * */
    public void mudarPagina(int page);
}
