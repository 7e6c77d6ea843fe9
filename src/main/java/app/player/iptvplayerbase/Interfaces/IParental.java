package app.player.iptvplayerbase.Interfaces;

import app.player.iptvplayerbase.Model.xtream.Stream;

/**
 * Callback taking a Stream and a boolean flag; usable as a lambda.
 */
public interface IParental {
    void senhaCorretaEntrada(Stream streamClicado, boolean mostrarModalFavoritos);
}
