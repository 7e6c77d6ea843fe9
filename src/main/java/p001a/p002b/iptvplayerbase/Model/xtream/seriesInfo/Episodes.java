/*
 * Holds one series' episodes grouped by season, mapping the JSON object keys "1" through "40" to
 * forty separate lists of EpisodeItem. obterEpisodePelaTemporada turns a zero-based index into the
 * list for key index + 1, and obterEpisodesDisponiveis walks indexes 0 to 39 through it to build
 * one flat list in season-key order. A key missing from the JSON leaves its field null, and the
 * flattening method treats null as no episodes. Keys outside "1" to "40" have no field, and Gson
 * skips unknown names by default, so those episodes are not kept. Each getter and setter reads or
 * replaces one field directly.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Episodes implements Serializable {

    /**
     * Key "1" lands here and is returned by obterEpisodePelaTemporada(0); every later field
     * follows the same pattern, with key n stored in jsonMembern and reached by index n - 1.
     */
    @SerializedName("1")
    @Expose
    private List<EpisodeItem> jsonMember1;
    /**
     * Key "2", reached by obterEpisodePelaTemporada(1), not by index 2.
     */
    @SerializedName("2")
    @Expose
    private List<EpisodeItem> jsonMember2;
    @SerializedName("3")
    @Expose
    private List<EpisodeItem> jsonMember3;
    @SerializedName("4")
    @Expose
    private List<EpisodeItem> jsonMember4;
    @SerializedName("5")
    @Expose
    private List<EpisodeItem> jsonMember5;
    @SerializedName("6")
    @Expose
    private List<EpisodeItem> jsonMember6;
    @SerializedName("7")
    @Expose
    private List<EpisodeItem> jsonMember7;
    @SerializedName("8")
    @Expose
    private List<EpisodeItem> jsonMember8;
    @SerializedName("9")
    @Expose
    private List<EpisodeItem> jsonMember9;
    @SerializedName("10")
    @Expose
    private List<EpisodeItem> jsonMember10;
    @SerializedName("11")
    @Expose
    private List<EpisodeItem> jsonMember11;
    @SerializedName("12")
    @Expose
    private List<EpisodeItem> jsonMember12;
    @SerializedName("13")
    @Expose
    private List<EpisodeItem> jsonMember13;
    @SerializedName("14")
    @Expose
    private List<EpisodeItem> jsonMember14;
    @SerializedName("15")
    @Expose
    private List<EpisodeItem> jsonMember15;
    @SerializedName("16")
    @Expose
    private List<EpisodeItem> jsonMember16;
    @SerializedName("17")
    @Expose
    private List<EpisodeItem> jsonMember17;
    @SerializedName("18")
    @Expose
    private List<EpisodeItem> jsonMember18;
    @SerializedName("19")
    @Expose
    private List<EpisodeItem> jsonMember19;
    @SerializedName("20")
    @Expose
    private List<EpisodeItem> jsonMember20;
    @SerializedName("21")
    @Expose
    private List<EpisodeItem> jsonMember21;
    @SerializedName("22")
    @Expose
    private List<EpisodeItem> jsonMember22;
    @SerializedName("23")
    @Expose
    private List<EpisodeItem> jsonMember23;
    @SerializedName("24")
    @Expose
    private List<EpisodeItem> jsonMember24;
    @SerializedName("25")
    @Expose
    private List<EpisodeItem> jsonMember25;
    @SerializedName("26")
    @Expose
    private List<EpisodeItem> jsonMember26;
    @SerializedName("27")
    @Expose
    private List<EpisodeItem> jsonMember27;
    @SerializedName("28")
    @Expose
    private List<EpisodeItem> jsonMember28;
    @SerializedName("29")
    @Expose
    private List<EpisodeItem> jsonMember29;
    @SerializedName("30")
    @Expose
    private List<EpisodeItem> jsonMember30;
    @SerializedName("31")
    @Expose
    private List<EpisodeItem> jsonMember31;
    @SerializedName("32")
    @Expose
    private List<EpisodeItem> jsonMember32;
    @SerializedName("33")
    @Expose
    private List<EpisodeItem> jsonMember33;
    @SerializedName("34")
    @Expose
    private List<EpisodeItem> jsonMember34;
    @SerializedName("35")
    @Expose
    private List<EpisodeItem> jsonMember35;
    @SerializedName("36")
    @Expose
    private List<EpisodeItem> jsonMember36;
    @SerializedName("37")
    @Expose
    private List<EpisodeItem> jsonMember37;
    @SerializedName("38")
    @Expose
    private List<EpisodeItem> jsonMember38;
    @SerializedName("39")
    @Expose
    private List<EpisodeItem> jsonMember39;
    /**
     * Last field; a season key above "40" has nowhere to go, so supporting more seasons means
     * adding a field here, a matching case in the switch and a higher loop bound, all together.
     */
    @SerializedName("40")
    @Expose
    private List<EpisodeItem> jsonMember40;

    /**
     * Builds a new ArrayList, so changes to the returned list leave the fields alone, but it holds
     * the same EpisodeItem objects the fields point to. Example: JSON with "1" holding [a, b] and
     * "3" holding [c] gives [a, b, c], because index 1 returns null and is skipped.
     */
    public List<EpisodeItem> obterEpisodesDisponiveis(){
        ArrayList<EpisodeItem> allEpisodes = new ArrayList<>();

        // The bound 40 matches the number of switch cases; indexes 0 to 39 cover keys "1" to "40"
        // in order, which fixes the order of the result.
        for(int index = 0; index < 40; index ++){
            // The lookup runs twice per index, once for this test and once to read, and both calls
            // return the same field. Without the test, addAll would throw NullPointerException at
            // the first absent key; an empty list passes and adds nothing.
            if(obterEpisodePelaTemporada(index) != null){
                // addAll keeps the order of the season's own list, so within each season the
                // episodes stay in the order the JSON array gave them.
                allEpisodes.addAll(obterEpisodePelaTemporada(index));
            }
        }

        // With every key absent this is an empty list, never null.
        return allEpisodes;
    }

    /**
     * Translates a zero-based position to a one-based JSON key: index 0 gives the "1" list and
     * index 39 the "40" list. It returns the field itself, not a copy, so a caller that edits the
     * returned list edits this object.
     */
    public List<EpisodeItem> obterEpisodePelaTemporada(int index){
        // Every case returns at once, so there is no fall-through between cases.
        switch (index){
            case 0: return jsonMember1;
            case 1: return jsonMember2;
            case 2: return jsonMember3;
            case 3: return jsonMember4;
            case 4: return jsonMember5;
            case 5: return jsonMember6;
            case 6: return jsonMember7;
            case 7: return jsonMember8;
            case 8: return jsonMember9;
            case 9: return jsonMember10;
            case 10: return jsonMember11;
            case 11: return jsonMember12;
            case 12: return jsonMember13;
            case 13: return jsonMember14;
            case 14: return jsonMember15;
            case 15: return jsonMember16;
            case 16: return jsonMember17;
            case 17: return jsonMember18;
            case 18: return jsonMember19;
            case 19: return jsonMember20;
            case 20: return jsonMember21;
            case 21: return jsonMember22;
            case 22: return jsonMember23;
            case 23: return jsonMember24;
            case 24: return jsonMember25;
            case 25: return jsonMember26;
            case 26: return jsonMember27;
            case 27: return jsonMember28;
            case 28: return jsonMember29;
            case 29: return jsonMember30;
            case 30: return jsonMember31;
            case 31: return jsonMember32;
            case 32: return jsonMember33;
            case 33: return jsonMember34;
            case 34: return jsonMember35;
            case 35: return jsonMember36;
            case 36: return jsonMember37;
            case 37: return jsonMember38;
            case 38: return jsonMember39;
            case 39: return jsonMember40;
        }
        // Reached for any index below 0 or above 39, for example -1 or 40; callers cannot tell
        // this from an in-range key that was missing from the JSON, since both give null.
        return null;
    }

    /**
     * Same list as obterEpisodePelaTemporada(0); the getters carry the one-based key number while
     * the lookup method takes a zero-based index.
     */
    public List<EpisodeItem> getJsonMember1() {
        return jsonMember1;
    }

    /**
     * Setting null makes obterEpisodesDisponiveis skip this season; setting a list puts its items
     * first in the flattened result.
     */
    public void setJsonMember1(List<EpisodeItem> jsonMember1) {
        this.jsonMember1 = jsonMember1;
    }

    public List<EpisodeItem> getJsonMember2() {
        return jsonMember2;
    }

    public void setJsonMember2(List<EpisodeItem> jsonMember2) {
        this.jsonMember2 = jsonMember2;
    }

    public List<EpisodeItem> getJsonMember3() {
        return jsonMember3;
    }

    public void setJsonMember3(List<EpisodeItem> jsonMember3) {
        this.jsonMember3 = jsonMember3;
    }

    public List<EpisodeItem> getJsonMember4() {
        return jsonMember4;
    }

    public void setJsonMember4(List<EpisodeItem> jsonMember4) {
        this.jsonMember4 = jsonMember4;
    }

    public List<EpisodeItem> getJsonMember5() {
        return jsonMember5;
    }

    public void setJsonMember5(List<EpisodeItem> jsonMember5) {
        this.jsonMember5 = jsonMember5;
    }

    public List<EpisodeItem> getJsonMember6() {
        return jsonMember6;
    }

    public void setJsonMember6(List<EpisodeItem> jsonMember6) {
        this.jsonMember6 = jsonMember6;
    }

    public List<EpisodeItem> getJsonMember7() {
        return jsonMember7;
    }

    public void setJsonMember7(List<EpisodeItem> jsonMember7) {
        this.jsonMember7 = jsonMember7;
    }

    public List<EpisodeItem> getJsonMember8() {
        return jsonMember8;
    }

    public void setJsonMember8(List<EpisodeItem> jsonMember8) {
        this.jsonMember8 = jsonMember8;
    }

    public List<EpisodeItem> getJsonMember9() {
        return jsonMember9;
    }

    public void setJsonMember9(List<EpisodeItem> jsonMember9) {
        this.jsonMember9 = jsonMember9;
    }

    public List<EpisodeItem> getJsonMember10() {
        return jsonMember10;
    }

    public void setJsonMember10(List<EpisodeItem> jsonMember10) {
        this.jsonMember10 = jsonMember10;
    }

    public List<EpisodeItem> getJsonMember11() {
        return jsonMember11;
    }

    public void setJsonMember11(List<EpisodeItem> jsonMember11) {
        this.jsonMember11 = jsonMember11;
    }

    public List<EpisodeItem> getJsonMember12() {
        return jsonMember12;
    }

    public void setJsonMember12(List<EpisodeItem> jsonMember12) {
        this.jsonMember12 = jsonMember12;
    }

    public List<EpisodeItem> getJsonMember13() {
        return jsonMember13;
    }

    public void setJsonMember13(List<EpisodeItem> jsonMember13) {
        this.jsonMember13 = jsonMember13;
    }

    public List<EpisodeItem> getJsonMember14() {
        return jsonMember14;
    }

    public void setJsonMember14(List<EpisodeItem> jsonMember14) {
        this.jsonMember14 = jsonMember14;
    }

    public List<EpisodeItem> getJsonMember15() {
        return jsonMember15;
    }

    public void setJsonMember15(List<EpisodeItem> jsonMember15) {
        this.jsonMember15 = jsonMember15;
    }

    public List<EpisodeItem> getJsonMember16() {
        return jsonMember16;
    }

    public void setJsonMember16(List<EpisodeItem> jsonMember16) {
        this.jsonMember16 = jsonMember16;
    }

    public List<EpisodeItem> getJsonMember17() {
        return jsonMember17;
    }

    public void setJsonMember17(List<EpisodeItem> jsonMember17) {
        this.jsonMember17 = jsonMember17;
    }

    public List<EpisodeItem> getJsonMember18() {
        return jsonMember18;
    }

    public void setJsonMember18(List<EpisodeItem> jsonMember18) {
        this.jsonMember18 = jsonMember18;
    }

    public List<EpisodeItem> getJsonMember19() {
        return jsonMember19;
    }

    public void setJsonMember19(List<EpisodeItem> jsonMember19) {
        this.jsonMember19 = jsonMember19;
    }

    public List<EpisodeItem> getJsonMember20() {
        return jsonMember20;
    }

    public void setJsonMember20(List<EpisodeItem> jsonMember20) {
        this.jsonMember20 = jsonMember20;
    }

    public List<EpisodeItem> getJsonMember21() {
        return jsonMember21;
    }

    public void setJsonMember21(List<EpisodeItem> jsonMember21) {
        this.jsonMember21 = jsonMember21;
    }

    public List<EpisodeItem> getJsonMember22() {
        return jsonMember22;
    }

    public void setJsonMember22(List<EpisodeItem> jsonMember22) {
        this.jsonMember22 = jsonMember22;
    }

    public List<EpisodeItem> getJsonMember23() {
        return jsonMember23;
    }

    public void setJsonMember23(List<EpisodeItem> jsonMember23) {
        this.jsonMember23 = jsonMember23;
    }

    public List<EpisodeItem> getJsonMember24() {
        return jsonMember24;
    }

    public void setJsonMember24(List<EpisodeItem> jsonMember24) {
        this.jsonMember24 = jsonMember24;
    }

    public List<EpisodeItem> getJsonMember25() {
        return jsonMember25;
    }

    public void setJsonMember25(List<EpisodeItem> jsonMember25) {
        this.jsonMember25 = jsonMember25;
    }

    public List<EpisodeItem> getJsonMember26() {
        return jsonMember26;
    }

    public void setJsonMember26(List<EpisodeItem> jsonMember26) {
        this.jsonMember26 = jsonMember26;
    }

    public List<EpisodeItem> getJsonMember27() {
        return jsonMember27;
    }

    public void setJsonMember27(List<EpisodeItem> jsonMember27) {
        this.jsonMember27 = jsonMember27;
    }

    public List<EpisodeItem> getJsonMember28() {
        return jsonMember28;
    }

    public void setJsonMember28(List<EpisodeItem> jsonMember28) {
        this.jsonMember28 = jsonMember28;
    }

    public List<EpisodeItem> getJsonMember29() {
        return jsonMember29;
    }

    public void setJsonMember29(List<EpisodeItem> jsonMember29) {
        this.jsonMember29 = jsonMember29;
    }

    public List<EpisodeItem> getJsonMember30() {
        return jsonMember30;
    }

    public void setJsonMember30(List<EpisodeItem> jsonMember30) {
        this.jsonMember30 = jsonMember30;
    }

    public List<EpisodeItem> getJsonMember31() {
        return jsonMember31;
    }

    public void setJsonMember31(List<EpisodeItem> jsonMember31) {
        this.jsonMember31 = jsonMember31;
    }

    public List<EpisodeItem> getJsonMember32() {
        return jsonMember32;
    }

    public void setJsonMember32(List<EpisodeItem> jsonMember32) {
        this.jsonMember32 = jsonMember32;
    }

    public List<EpisodeItem> getJsonMember33() {
        return jsonMember33;
    }

    public void setJsonMember33(List<EpisodeItem> jsonMember33) {
        this.jsonMember33 = jsonMember33;
    }

    public List<EpisodeItem> getJsonMember34() {
        return jsonMember34;
    }

    public void setJsonMember34(List<EpisodeItem> jsonMember34) {
        this.jsonMember34 = jsonMember34;
    }

    public List<EpisodeItem> getJsonMember35() {
        return jsonMember35;
    }

    public void setJsonMember35(List<EpisodeItem> jsonMember35) {
        this.jsonMember35 = jsonMember35;
    }

    public List<EpisodeItem> getJsonMember36() {
        return jsonMember36;
    }

    public void setJsonMember36(List<EpisodeItem> jsonMember36) {
        this.jsonMember36 = jsonMember36;
    }

    public List<EpisodeItem> getJsonMember37() {
        return jsonMember37;
    }

    public void setJsonMember37(List<EpisodeItem> jsonMember37) {
        this.jsonMember37 = jsonMember37;
    }

    public List<EpisodeItem> getJsonMember38() {
        return jsonMember38;
    }

    public void setJsonMember38(List<EpisodeItem> jsonMember38) {
        this.jsonMember38 = jsonMember38;
    }

    public List<EpisodeItem> getJsonMember39() {
        return jsonMember39;
    }

    public void setJsonMember39(List<EpisodeItem> jsonMember39) {
        this.jsonMember39 = jsonMember39;
    }

    /**
     * Same list as obterEpisodePelaTemporada(39), the highest index the switch accepts.
     */
    public List<EpisodeItem> getJsonMember40() {
        return jsonMember40;
    }

    /**
     * Items set here come last in obterEpisodesDisponiveis, after those from keys "1" to "39".
     */
    public void setJsonMember40(List<EpisodeItem> jsonMember40) {
        this.jsonMember40 = jsonMember40;
    }
}
