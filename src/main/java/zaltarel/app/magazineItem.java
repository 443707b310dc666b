package zaltarel.app;

// SKELETON: to be written by its issue.
public class magazineItem {
}
