/*
 * Reads an XML level file from internal storage and, for a requested level index, builds an
 * AiswLevelElem from the matching boxer element and appends it to mBoxerArray. The list of tag
 * names in mXmlBoxerParamArray, which holds only "resource", sets the size of the parameter
 * tables. processParameters fills mBoxerParamContent from each animation element, and
 * createBoxerResources copies the first value into the element. Exceptions are logged and
 * swallowed, and readLevelConfig returns 0 either way.
 */
package com.tordator.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AiswLevelConfig {
	
	/**
	 * Each successful parse appends one element, so reading the same level twice stores it twice.
	 */
	public Array<AiswLevelElem> mBoxerArray = new Array<AiswLevelElem>();
	
	public String mLevelConfigPath;
	public int mNumLevels;
	public int mCurrentLevel;

	private Array<String> mXmlBoxerParamArray = new Array<String>();
	
	/**
	 * Indexed first by the parameter's position in mXmlBoxerParamArray, then by value; row
	 * BOXER_RESOURCE holds the resource text.
	 */
	private String[][]   mBoxerParamContent;
	private static final int BOXER_RESOURCE = 0;

	private int[]    mXmlBoxerParameterSizes;
	private int[]    mXmlBoxerIteratorSizes;
	public AiswGameContext mAiswGameContext;
	
	public AiswLevelConfig( AiswGameContext aiswGameContext) {
		
		mAiswGameContext = aiswGameContext;
		
		mXmlBoxerParamArray.add("resource");
		
		// These arrays take their size from the tag list at this point, so a new tag name has to
		// be added before these lines.
		mXmlBoxerParameterSizes = new int[mXmlBoxerParamArray.size];
		mXmlBoxerIteratorSizes = new int[mXmlBoxerParamArray.size];
		
		mBoxerParamContent  = new String[mXmlBoxerParamArray.size][];

		initializeParameterSizes();
		
	}

	
	/**
	 * Only stores the path. Nothing is parsed until the two-argument overload runs.
	 */
	public void readLevelConfig(String levelConfig) {
		mLevelConfigPath = levelConfig;
	}
	
	/**
	 * nLevel is a zero-based index into the boxer elements, taken in document order.
	 */
	public int  readLevelConfig(String levelConfig, int nLevel) {
		
		mLevelConfigPath = levelConfig;
		mCurrentLevel = nLevel;
		
		processLevelInfo(nLevel);
		return 0;
	}


	private void initializeParameterSizes( ) {
				
		for (int i = 0; i < mXmlBoxerParamArray.size; i = i+1) {
			mXmlBoxerParameterSizes[i] = 1;
			mXmlBoxerIteratorSizes[i]  = 1;
		}
	
	}

	
	private boolean processLevelInfo( int nLevel) {
		
		 FileHandle fileHandle = Gdx.files.internal(mLevelConfigPath);
		 String fileConfigData = fileHandle.readString();	 
		 
		// Parse out the Boxer Animation configuration
		
		 DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		 
		 try {

			// Refuse DOCTYPE declarations where the parser supports it
			try {
				// This feature rejects any DOCTYPE. A parser that does not recognise it throws
				// ParserConfigurationException, and the fallback then turns off entity-reference
				// expansion.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException unsupportedFeature) {
				factory.setExpandEntityReferences(false);
			}

			DocumentBuilder builder =  factory.newDocumentBuilder();
		
			ByteArrayInputStream input = new ByteArrayInputStream(fileConfigData.getBytes("UTF-8"));
			
			Document document = builder.parse(input);
			
			Element root = document.getDocumentElement();
				
			// The lookup searches all descendants in document order, so nested boxer elements
			// count toward the index as well.
			NodeList nListLevel = root.getElementsByTagName("boxer");

			// item returns null when nLevel is out of range. The getNodeName call below then
			// throws, the handler catches it, and nothing is added.
			Node nodeLevel = nListLevel.item(nLevel); // Level boxer node
			
			// The count is set before any per-level checks, so it stays valid even if parsing this
			// level fails afterwards.
			mNumLevels = nListLevel.getLength();

			AiswLevelElem aiswBoxerElem = new AiswLevelElem();
			
			if (nodeLevel.getNodeName().toLowerCase().matches("boxer")) {

				Element elementLevel = (Element) nodeLevel;

				// A missing attribute gives an empty string and parseInt throws. The handler
				// catches that, and the element is dropped.
				aiswBoxerElem.mLevelNum = Integer.parseInt(elementLevel.getAttribute("number"));
				
				// The child list includes text and whitespace nodes. The name test below keeps
				// only animation elements.
				NodeList nodeList = nListLevel.item(nLevel).getChildNodes();

				for (int j = 0; j < nodeList.getLength(); j++) {

					Node childNode = nodeList.item(j);
					
					if (childNode.getNodeName().toLowerCase().matches( "animation")) {

						Element elementLevelItem = (Element) childNode;
						
						// Every animation child overwrites the shared table and then the element's
						// resource, so when there are several, the last one wins.
						processParameters(elementLevelItem, mBoxerParamContent);
						createBoxerResources(aiswBoxerElem);

					}

				}

				mBoxerArray.add(aiswBoxerElem);
				
				
			}
			
		} catch (Exception exception) {
				
				// Gdx.app.debug prints only at debug log level, so the message is also written to
				// standard output.
				Gdx.app.debug("ERROR", exception.getMessage());
				
				System.out.println(exception.getMessage());
			}

		 
		return true;
		
	}
	
	
	
	
	private void createBoxerResources(AiswLevelElem aiswLevelElem) {
		 
		aiswLevelElem.mAnimationResource = mBoxerParamContent[BOXER_RESOURCE][0];
	}
	
	/**
	 * Extract the boxer level parameters from levelElement
	 * @param levelElement
	 * @param paramContent
	 */
	private void processParameters(Element levelElement, String[][] paramContent) {

		String paramOut;
		
		Array<String> paramXmlArray = mXmlBoxerParamArray;

		for (int i = 0; i < paramXmlArray.size; i = i+1) {

			// Takes the first descendant with that tag and trims its text. If there is none,
			// item(0) is null, and the outer handler catches the resulting exception.
			paramOut = levelElement.getElementsByTagName(paramXmlArray.get(i)).item(0).getTextContent();

			int nSize = 1;

			paramContent[i] = new String[nSize];

			paramContent[i][0] = paramOut.trim();

		}

	}
	
	
	
}
