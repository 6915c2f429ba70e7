package unnamed;

import java.io.InterruptedIOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 다른 {@link Timeout}에 모든 동작을 위임하는 wrapper 클래스.
 */
public final class ForwardingTimeout extends Timeout {
    /**
     * 실제 작업이 위임되는 {@link Timeout} 인스턴스
     */
    public Timeout delegate;

    /**
     * {@code ForwardingTimeout} 클래스의 생성자.
     *
     * @param delegate 실제 작업이 위임될 {@link Timeout} 인스턴스
     * @throws NullPointerException 전달된 매개변수가 {@code null}인 경우 발생
     */
    public ForwardingTimeout(Timeout delegate) {
        super();
        // The null check runs before assignment. delegate stays public and mutable, and each
        // method reads it at call time, so a replacement applies from the next call.
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    /**
     * 이 시간 제한에 대한 마감 시간을 해제한다.
     *
     * @return 시간 제한 인스턴스
     */
    @Override
    public final Timeout clearDeadline() {
        // Returns whatever the delegate returns, usually the delegate rather than this wrapper, so
        // chained calls continue on the delegate.
        return this.delegate.clearDeadline();
    }
    /**
     * 이 시간 제한에 대한 시간 제한을 해제한다.
     *
     * @return 시간 제한 인스턴스
     */
    @Override
    public final Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }
    /**
     * @return 마감 시간의 나노 시간
     */
    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }
    /**
     * 주어진 시간 값을 사용하여 시간 제한에 대한 마감 시간을 설정한다.
     *
     * @param deadlineNanoTime 마감 시간의 나노초 단위 시간
     * @return 시간 제한 인스턴스
     */
    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this.delegate.deadlineNanoTime(deadlineNanoTime);
    }
    /**
     * @return 마감 시간을 가지고 있다면 true, 가지고 있지 않으면 false
     */
    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }
    /**
     * @throws InterruptedIOException 인터럽트가 발생한 경우 혹은 마감시간을 넘은 경우
     */
    @Override
    public final void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }

    /**
     * 주어진 밀리초 단위 시간 값으로 시간을 제한한다.
     *
     * @param timeout 시간 값
     * @return 시간 제한 인스턴스
     */
    @Override
    public final Timeout g(long timeout) {
        // The unit is only checked here and never forwarded; timeout reaches delegate.g unchanged.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Objects.requireNonNull(unit);
        return this.delegate.g(timeout);
    }
}
