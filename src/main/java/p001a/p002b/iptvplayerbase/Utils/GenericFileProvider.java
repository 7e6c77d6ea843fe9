/*
 * Subclasses FileProvider with no changes, so it behaves exactly as FileProvider does under
 * whatever authority it is registered with.
 */
package p001a.p002b.iptvplayerbase.Utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
