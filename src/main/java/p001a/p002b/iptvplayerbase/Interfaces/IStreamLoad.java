package p001a.p002b.iptvplayerbase.Interfaces;

import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

/**
 * Abstract class with empty defaults, so subclasses override only the overload they need.
 */
public abstract class IStreamLoad {

    /**
     * Chamada assim que o stream for carregado.
     * @param stream Stream carregado
     */
    public void onStreamCarregado(Stream stream){}

    public void onStreamCarregado(List<Stream> streamsList){}

    public void onStreamCarregado(int streamsListCount){}
}
