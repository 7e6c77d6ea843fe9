/*
 * Generic callback base whose empty callback lets subclasses override it only when they need to.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

public abstract class XtreamListener<T>{
    public void callback(T object){}
}
