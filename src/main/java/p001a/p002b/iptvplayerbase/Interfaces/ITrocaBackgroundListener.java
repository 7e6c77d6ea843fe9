/*
 * Callback given an image URL string and the Fragment that made the call.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

public interface ITrocaBackgroundListener {
    public void trocarBackground(String urlImagem, androidx.fragment.app.Fragment fragmentChamando);
}
