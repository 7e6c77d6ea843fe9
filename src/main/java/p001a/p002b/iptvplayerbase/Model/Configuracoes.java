/*
 * Plain holder for one configuration record: an integer id plus a key string and a value string,
 * each readable and replaceable.
 */
package p001a.p002b.iptvplayerbase.Model;

public class Configuracoes {

    private int configId;
    private String Chave, Valor;


    public Configuracoes(int id, String chave, String valor) {
        this.configId = id;
        this.Chave = chave;
        this.Valor = valor;
    }

    /**
     * Exposes configId under the name id, matching the constructor parameter.
     */
    public int getId() {
        return configId;
    }

    public void setId(int id) {
        this.configId = id;
    }

    public String getChave() {
        return Chave;
    }

    public void setChave(String chave) {
        this.Chave = chave;
    }

    public String getValor() {
        return Valor;
    }

    public void setValor(String valor) {
        this.Valor = valor;
    }

}
