/*
 * Carries either a result or an error message; ParentFieldResolver calls exactly one of the two
 * per request.
 */
package parentfield;

public interface DictionaryCallback<T> {

    void onSuccess(T t);

    void onError(String err);
}
