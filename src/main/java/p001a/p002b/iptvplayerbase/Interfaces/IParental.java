/*
 * Callback that receives a Stream plus a boolean flag named for a favorites modal.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public interface IParental {
    void senhaCorretaEntrada(Stream streamClicado, boolean mostrarModalFavoritos);
}
