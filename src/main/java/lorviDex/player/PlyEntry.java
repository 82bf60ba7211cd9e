package lorviDex.player;

public interface PlyEntry {
}
