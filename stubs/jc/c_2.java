// Stand-in for the function type the shrunk Firebase In-App Messaging internals name jc.c_2
// (RxJava's Function, which the In-App Messaging stand-in does not use): one value in, one out.
package jc;

public interface c_2<T, R> {
    R apply(T t) throws Exception;
}
