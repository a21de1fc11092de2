package unnamed;

public interface EventHandler {
    void handle(EventData event);
}
