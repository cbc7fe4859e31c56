package stubs.server;

/**
 * One web method: the text of the HTTP answer (status 200) for a call. Throw {@link HttpError} for
 * another status.
 */
public interface WebMethod {

    String answer(Call call) throws Exception;
}
