package param;

public interface JsonProvider {
    String toJson();
}
