/*
 * Static wrappers for building a StringJoiner, an empty future, Instant conversion and ClassValue
 * lookup.
 */
package okhttp3

import java.time.Instant
import java.time.temporal.TemporalAccessor
import java.util.StringJoiner
import java.util.concurrent.CompletableFuture

object ApiModelHelpers {
    @JvmStatic
    fun getFromClassCache(cache: ClassValue<*>, type: Class<*>?): Any? {
        // ClassValue computes and caches the value for each class on first lookup, so a null type
        // fails here.
        return cache[type]
    }

    @JvmStatic
    fun toInstant(accessor: TemporalAccessor): Instant? {
        // Throws DateTimeException when the accessor lacks the instant fields.
        return Instant.from(accessor)
    }


    /*
        a{@link StringJoiner}可用于通过提供分隔符来构造由字符序列分隔的序列，
        * 并且可选地提供开头和结尾的字符序列
         * */
    @JvmStatic
    fun newStringJoiner(delimiter: CharSequence?, prefix: CharSequence?, suffix: CharSequence?): StringJoiner {
        return StringJoiner(delimiter, prefix, suffix)
    }


    @JvmStatic
    fun needCompletableFuture(): CompletableFuture<*> {
        // Returned uncompleted; the caller must complete it.
        return CompletableFuture<Void>()
    }
}
