package p001a.p002b.iptvplayerbase.Model.tmdb;

/**
 * One poster of a TMDB images reply: same keys as a backdrop.
 */
public class PostersItem extends BackdropsItem {
}
