package tasks;

/**
 * Асинхронный результат: завершается значением ([getResult]) либо исключением ([getException]).
 */
public abstract class AsyncResult {
    /** Готов ли результат/ошибка. */
    public abstract boolean isComplete();

    /** Результат успеха. */
    public abstract Object getResult();

    /** Исключение ошибки. */
    public abstract Exception getException();
}
