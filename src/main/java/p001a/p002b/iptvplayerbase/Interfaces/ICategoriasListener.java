/*
 * Single-method callback that passes a category String to its implementer.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

public interface ICategoriasListener {
    public void informarCategoria(String categoriaSelecionada);
}
