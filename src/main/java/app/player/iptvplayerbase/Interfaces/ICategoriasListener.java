package app.player.iptvplayerbase.Interfaces;

/**
 * Single-method callback taking one String argument; usable as a lambda.
 */
public interface ICategoriasListener {
    public void informarCategoria(String categoriaSelecionada);
}
