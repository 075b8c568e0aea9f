package example;

class PanelHost {
	static int run(String[] args) {
		return 0;
	}
}
