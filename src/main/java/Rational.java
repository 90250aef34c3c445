public class Rational {
	/**
	 * A fraction of two integers, used for the slope of the curve
	 */

	private int numerator;
	private int denominator;
	
	/**
	 * Accepts "n" or "n/d". parseInt throws on anything else, including spaces.
	 */
	public Rational(String s) {
		int fBar = s.indexOf("/");
		if (fBar == -1 ) {
			this.numerator = Integer.parseInt(s);
			this.denominator = 1;
		}
		else {
			this.numerator = Integer.parseInt(s.substring(0,fBar));
			this.denominator = Integer.parseInt(s.substring(fBar+1));
			this.simplify();
		}
	}
	
	/**
	 * Constructor that allos for two interger parameters
	 * @param n is the numerator
	 * @param d is the denominator
	 */
	public Rational(int n, int d) {
		
		this.numerator = n;
		this.denominator = d;
		// Reduced on construction: (60, 100) becomes 3/5 and (3, -6) becomes -1/2.
		this.simplify();

	}
	public Rational(int n) {
		this.numerator = n;
		this.denominator = 1;
	}
	
	public Rational() {
		this.numerator = 0;
		this.denominator = 1;
	}
	
	public Rational(Rational r) {
		this.numerator = r.getNumerator();
		this.denominator = r.getDenominator();
	}
	
	public void setNumerator(int n) {
		numerator = n;
	}
	
	public int getNumerator() {
		return this.numerator;
	}
	
	public void setDenominator(int d) {
		denominator = d;
	}
	
	public int getDenominator() {
		return this.denominator;
	}
	
	public double value() {
		// Floating division, so 3/5 gives 0.6 rather than 0.
		return numerator/(double)denominator;
	}
	
	public String toString() {
		// Whole numbers print without "/1".
		if (this.denominator == 1)
			return Integer.toString(this.numerator);
		else
			return Integer.toString(this.numerator)+"/"
			+Integer.toString(this.denominator);
	}
	/**
	 * Multiplies this rational by another one
	 * @param other the other rational factor
	 * @return the result as a new rational Object
	 */
	public Rational multiply(Rational other) {
		int n = this.getNumerator() * other.getNumerator();
		int d = this.getDenominator() * other.getDenominator();
		return new Rational(n,d);
	}
	
	/**
	 * adds the rational number to another rational and simplifies in the process
	 * @param other
	 * @return the sum as a new rational Object
	 */
	public Rational add(Rational other) {
		int n = this.getNumerator() * other.getDenominator() + 
				other.getNumerator()* this.getDenominator();
		int d = this.getDenominator()* other.getDenominator();
		return new Rational(n,d);
	}
	
	/**
	 * Divides out the common factors of numerator and denominator
	 * and keeps the sign on the numerator
	 */
	public void simplify() {
		int p = 2;
		// The bound is recomputed as the parts shrink. Trial divisors run 2, 3, 5, 7, 9, and so
		// on; odd composites never divide once their prime factors are gone. A zero numerator
		// reduces the denominator to 1, e.g. 0/100 becomes 0/1.
		while (p <= Math.max(Math.abs(numerator), Math.abs(denominator))) {
			while (numerator % p ==0 && denominator % p == 0) {
				numerator /= p;
				denominator /=  p;
			}
			if (p == 2)
				p++;
			else
				p+=2;
		}
		// The sign is kept on the numerator so the denominator stays positive.
		if (denominator < 0) {
			denominator *= -1;
			numerator *= -1;
		}
	}
}
